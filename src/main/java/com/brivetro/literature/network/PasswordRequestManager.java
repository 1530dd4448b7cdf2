/*
 * Builds JSON bodies for the phone verification steps and the password change call, each
 * serialized to text for the inherited getPublicRequestBody. Three builders send only mobile and
 * two send mobile with code, so the bodies within each group are identical. The change request
 * adds one extra credential depending on its type.
 */
package com.brivetro.literature.network;

import com.google.gson.JsonObject;

import com.brivetro.literature.data.base.ObservableManager;

import okhttp3.RequestBody;

public class PasswordRequestManager extends ObservableManager {

    /**
     * Sends mobile as a string; Gson stores a null phone as JSON null.
     */
    public RequestBody buildMobileRequest(String phone) {
        JsonObject json = new JsonObject();
        try {
            json.addProperty("mobile", phone);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getPublicRequestBody(json.toString());
    }

    public RequestBody buildMobileCheckRequest(String phone) {
        JsonObject json = new JsonObject();
        try {
            json.addProperty("mobile", phone);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getPublicRequestBody(json.toString());
    }

    public RequestBody buildMobileSendRequest(String phone) {
        JsonObject json = new JsonObject();
        try {
            json.addProperty("mobile", phone);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getPublicRequestBody(json.toString());
    }

    /**
     * Both values are sent as strings exactly as given.
     */
    public RequestBody buildMobileCodeRequest(String phone, String code) {
        JsonObject json = new JsonObject();
        try {
            json.addProperty("mobile", phone);
            json.addProperty("code", code);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getPublicRequestBody(json.toString());
    }

    public RequestBody buildMobileCodeCheckRequest(String phone, String code) {
        JsonObject json = new JsonObject();
        try {
            json.addProperty("mobile", phone);
            json.addProperty("code", code);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getPublicRequestBody(json.toString());
    }

    /**
     * Any changeType other than "1" or "0", including null, adds neither old_password nor code, so
     * the body holds only password, repassword and type. The type is sent as a string, not a
     * number.
     */
    public RequestBody buildPasswordChangeRequest(String newPwd, String confirmPwd, String changeType, String oldPwd, String code) {
        JsonObject json = new JsonObject();
        try {
            json.addProperty("password", newPwd);
            json.addProperty("repassword", confirmPwd);
            json.addProperty("type", changeType);
            // Type "1" changes with the old password, type "0" with a verification code
            if ("1".equals(changeType)) {
                json.addProperty("old_password", oldPwd);
            } else if ("0".equals(changeType)) {
                json.addProperty("code", code);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getPublicRequestBody(json.toString());
    }
}
