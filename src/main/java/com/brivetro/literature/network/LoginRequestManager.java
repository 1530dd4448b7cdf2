/*
 * Builds JSON bodies for the SMS code, registration and login calls, each serialized and passed to
 * the inherited getPublicRequestBody. Both login builders read client_id and client_secret from
 * the MyApplication singleton on every call. They differ in auth_type: "mobile" with a captcha, or
 * "username" with a password.
 */
package com.brivetro.literature.network;

import com.google.gson.JsonObject;

import com.brivetro.literature.app.MyApplication;
import com.brivetro.literature.data.base.ObservableManager;
import com.brivetro.literature.utils.Md5Utils;

import okhttp3.RequestBody;

public class LoginRequestManager extends ObservableManager {

    /**
     * sign_name is a fixed string constant sent with every SMS code request.
     */
    public RequestBody buildSmsCodeRequest(String phone) {
        JsonObject json = new JsonObject();
        try {
            json.addProperty("mobile", phone);
            json.addProperty("sign_name", "语文世界");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getPublicRequestBody(json.toString());
    }

    /**
     * register_type 16, role_id 7 and is_register 1 are fixed numeric values; only mobile and code
     * come from the caller.
     */
    public RequestBody buildRegisterRequest(String phone, String code) {
        JsonObject json = new JsonObject();
        try {
            json.addProperty("mobile", phone);
            json.addProperty("code", code);
            json.addProperty("register_type", Integer.valueOf(16));
            json.addProperty("role_id", Integer.valueOf(7));
            json.addProperty("is_register", Integer.valueOf(1));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getPublicRequestBody(json.toString());
    }

    /**
     * The SMS code is sent under the key captcha, not under code as in the registration body.
     */
    public RequestBody buildMobileLoginRequest(String phone, String code) {
        JsonObject json = new JsonObject();
        try {
            json.addProperty("client_id", MyApplication.getApplication().getAppKey());
            json.addProperty("client_secret", MyApplication.getApplication().getAppSecret());
            json.addProperty("auth_type", "mobile");
            json.addProperty("mobile", phone);
            json.addProperty("captcha", code);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getPublicRequestBody(json.toString());
    }

    public RequestBody buildPasswordLoginRequest(String account, String pwd, boolean isEncrypted) {
        // A plain password is sent as its lowercase MD5 hash
        String md5Pwd = isEncrypted ? pwd : Md5Utils.md5(pwd).toLowerCase();
        JsonObject json = new JsonObject();
        try {
            json.addProperty("client_id", MyApplication.getApplication().getAppKey());
            json.addProperty("client_secret", MyApplication.getApplication().getAppSecret());
            json.addProperty("auth_type", "username");
            json.addProperty("username", account);
            json.addProperty("password", md5Pwd);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getPublicRequestBody(json.toString());
    }
}
