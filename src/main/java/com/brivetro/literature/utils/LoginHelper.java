package com.brivetro.literature.utils;

import android.content.Context;

import com.brivetro.literature.api.AuthService;
import com.brivetro.literature.app.MyApplication;

/**
 * Runs the two ways of logging in through AuthService and reports the outcome to one listener.
 * AuthService keeps what a successful login returns: the user id (user_id > 0) goes to
 * setUserType and the access token to setSessionToken. For user_id 0 and the negative codes it
 * hands over the message the listener shows.
 */
public class LoginHelper {

    private Context context;
    private LoginCallback listener;

    public LoginHelper(Context context) {
        this.context = context;
    }

    public void setListener(LoginCallback listener) {
        this.listener = listener;
    }

    /**
     * Phone and SMS code. An unregistered number is registered first (authorizations/newStore)
     * and then logged in with the same code.
     */
    public void loginMobile(String mobile, String code) {
        new AuthService(context).loginNewStore(mobile, code, authCallback);
    }

    /**
     * Account and password. With autoLogin the password is taken as the stored hash and sent
     * unchanged; otherwise it is hashed first.
     */
    public void loginAccount(String username, String password, boolean autoLogin) {
        new AuthService(context).loginWithFlag(username, password, autoLogin, authCallback);
    }

    private final AuthService.LoginCallback authCallback = new AuthService.LoginCallback() {
        @Override
        public void onSuccess(String response) {
            MyApplication.loggedIn = true;
            if (listener != null) {
                listener.onSuccess();
            }
        }

        @Override
        public void onFail(String error) {
            if (listener != null) {
                listener.onFail(error);
            }
        }
    };

    public interface LoginCallback {
        void onSuccess();

        void onFail(String errMsg);
    }
}
