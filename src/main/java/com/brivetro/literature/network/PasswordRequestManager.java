package com.brivetro.literature.network;

import c.b.c.m;

import com.brivetro.literature.data.base.ObservableManager;

import okhttp3.RequestBody;

/**
 * Phone verification and password change. The mobile builders send mobile, and the code variants
 * also send code.
 */
public class PasswordRequestManager extends ObservableManager {

    public RequestBody buildMobileRequest(String phone) {
        m json = new m();
        try {
            json.a("mobile", phone);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getPublicRequestBody(json.toString());
    }

    public RequestBody buildMobileCheckRequest(String phone) {
        m json = new m();
        try {
            json.a("mobile", phone);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getPublicRequestBody(json.toString());
    }

    public RequestBody buildMobileSendRequest(String phone) {
        m json = new m();
        try {
            json.a("mobile", phone);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getPublicRequestBody(json.toString());
    }

    public RequestBody buildMobileCodeRequest(String phone, String code) {
        m json = new m();
        try {
            json.a("mobile", phone);
            json.a("code", code);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getPublicRequestBody(json.toString());
    }

    public RequestBody buildMobileCodeCheckRequest(String phone, String code) {
        m json = new m();
        try {
            json.a("mobile", phone);
            json.a("code", code);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getPublicRequestBody(json.toString());
    }

    /**
     * password and repassword are sent as given, and this builder does not compare them. A
     * changeType other than "1" or "0" sends neither old_password nor code.
     */
    public RequestBody buildPasswordChangeRequest(String newPwd, String confirmPwd, String changeType, String oldPwd, String code) {
        m json = new m();
        try {
            json.a("password", newPwd);
            json.a("repassword", confirmPwd);
            json.a("type", changeType);
            // Type "1" changes with the old password, type "0" with a verification code
            if ("1".equals(changeType)) {
                json.a("old_password", oldPwd);
            } else if ("0".equals(changeType)) {
                json.a("code", code);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getPublicRequestBody(json.toString());
    }
}
