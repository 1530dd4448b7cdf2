/*
 * Wraps the SMS-code, phone-code and password login calls. Each public method checks connectivity,
 * sends one Retrofit request moved from IO to the main thread, registers its Disposable with the
 * shared manager under an endpoint key, and answers through a callback. loginNewStore chains into
 * quickLogin once the store request returns a non-empty body, so a successful run makes two
 * requests with the same phone number and code. quickLogin and loginWithFlag both pass the login
 * response to handleLoginResult. That method parses user_id, stores the session token and user
 * type in MyApplication, and turns each refusal code into a callback message.
 */
package com.brivetro.literature.api;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import io.reactivex.disposables.Disposable;

import com.brivetro.literature.R;
import com.brivetro.literature.app.MyApplication;
import com.brivetro.literature.data.base.ObservableManager;
import com.brivetro.literature.data.base.RetrofitHandler;
import com.brivetro.literature.data.base.RootObserver;
import com.brivetro.literature.data.base.RxDisposableManagerImpl;
import com.brivetro.literature.data.base.RxTransformerHelper;
import com.brivetro.literature.network.LoginRequestManager;
import com.brivetro.literature.utils.SharedPrefsHelper;

/**
 * 认证服务类
 * 封装短信验证码发送和登录功能
 */

public class AuthService {

    /**
     * Read by the connectivity checks, the IO-to-main transformer, the preferences helper and
     * string-resource lookups in handleLoginResult, so it is used again when a response arrives.
     */
    private Context context;


    public AuthService(Context context) {
        this.context = context;
        MyApplication.getApplication();
    }

    /**
     * onSuccess receives the raw login JSON body, not a parsed object. onFail receives an
     * ObservableManager error constant, a message built in handleLoginResult, or a bare user_id
     * such as "-3".
     */
    public interface LoginCallback {
        void onSuccess(String response);
        void onFail(String error);
    }

    /**
     * 发送短信验证码回调接口
     */
    public interface SmsCallback {
        /**
         * No data is passed because sendSmsCode does not read the response body.
         */
        void onSuccess();
        void onError(String error);
    }

    /**
     * 先请求 authorizations/newStore，成功后再用同样的手机号和验证码登录
     *
     * @param phoneNumber 手机号
     * @param code 验证码
     * @param callback 登录回调接口
     */
    public void loginNewStore(final String phoneNumber, final String code, final LoginCallback callback) {
        final LoginRequestManager requestManagerTest = new LoginRequestManager();

        // With no network the callback gets ERROR_0x0101 and no request is built; every method in
        // this class starts with the same check.
        if (!requestManagerTest.isNetworkConnected(context, true) && callback != null) {
            callback.onFail(ObservableManager.ERROR_0x0101);
            return;
        }

        // The store request is built from the phone number and code; its response only decides
        // whether the login step runs.
        RetrofitHandler.init().getLoginMobileNewStore(requestManagerTest.buildRegisterRequest(phoneNumber, code))
                .compose(RxTransformerHelper.observableIO2Main(context)).subscribe(new RootObserver<String>() {
            @Override
            protected void onSuccess(String result) {
                // An empty body counts as failure (ERROR_0x0104) and stops the chain before
                // quickLogin.
                if (TextUtils.isEmpty(result) && callback != null) {
                    callback.onFail(ObservableManager.ERROR_0x0104);
                    return;
                }
                // quickLogin runs its own connectivity check and subscription, so the caller's
                // callback is finally answered by the login response, not by this one.
                quickLogin(phoneNumber, code, callback);
            }

            @Override
            protected void onFailure(String result) {
                if (callback != null) {
                    callback.onFail(result);
                }
            }

            @Override
            protected void onMySubscribe(Disposable subscribe) {
                // The key is the endpoint path; sendSmsCode uses "authorizations/newSms" and both
                // login methods use "authorizations".
                RxDisposableManagerImpl.getInstance().add("authorizations/newStore", subscribe);
            }
        });
    }

    /**
     * 发送短信验证码
     *
     * @param phoneNumber 手机号
     * @param callback 回调接口
     */
    public void sendSmsCode(final String phoneNumber, final SmsCallback callback) {
        final LoginRequestManager requestManagerTest = new LoginRequestManager();

        if (!requestManagerTest.isNetworkConnected(context, true) && callback != null) {
            callback.onError(ObservableManager.ERROR_0x0101);
            return;
        }

        // 构建短信验证码请求
        RetrofitHandler.init().getLoginMobileCodeNew(
                requestManagerTest.buildSmsCodeRequest(phoneNumber))
                .compose(RxTransformerHelper.observableIO2Main(context)).subscribe(new RootObserver<String>() {
            @Override
            protected void onSuccess(String result) {
                // 成功回调
                if (callback != null) {
                    // Any successful reply counts as the code being sent.
                    callback.onSuccess();
                }
            }

            @Override
            protected void onFailure(String result) {
                if (callback != null) {
                    callback.onError(result);
                }
            }

            @Override
            protected void onMySubscribe(Disposable subscribe) {
                RxDisposableManagerImpl.getInstance().add("authorizations/newSms", subscribe);
            }
        });
    }

    /**
     * 快速登录(手机号+验证码)
     *
     * @param phoneNumber 手机号
     * @param code 验证码
     * @param callback 登录回调接口
     */

    public void quickLogin(final String phoneNumber,final String code,final LoginCallback callback){
        final LoginRequestManager requestManagerTest=new LoginRequestManager();
        if( !requestManagerTest.isNetworkConnected(context, true) && callback != null) {
            callback.onFail(ObservableManager.ERROR_0x0101);
            return;
        }
        RetrofitHandler.init().login(
                requestManagerTest.buildMobileLoginRequest(phoneNumber, code))
                .compose(RxTransformerHelper.observableIO2Main(context)).subscribe(new RootObserver<String>() {
            @Override
            protected void onSuccess(String result) {
                // Empty username and password make handleLoginResult skip saving credentials after
                // a code login.
                handleLoginResult("","",result,callback);
            }
            @Override
            protected void onFailure(String result) {
                if (callback!=null){
                    callback.onFail(result);
                }
            }
            @Override
            protected void onMySubscribe(Disposable subscribe) {
                RxDisposableManagerImpl.getInstance().add("authorizations", subscribe);
            }
        });
    }

    /**
     * Password login. flag is passed into the request and also decides whether credentials are
     * remembered: true passes empty strings, so nothing is saved; false saves username and
     * password to the defaultUser preferences when the login succeeds.
     */
    public void loginWithFlag(final String username, final String password, final boolean flag, final LoginCallback callback) {
        final LoginRequestManager requestManagerTest = new LoginRequestManager();

        // Unlike the other methods, this connectivity check passes false as its second argument.
        if (!requestManagerTest.isNetworkConnected(context, false) && callback != null) {
            callback.onFail(ObservableManager.ERROR_0x0101);
            return;
        }

        // 构建密码登录请求
        RetrofitHandler.init().login(
                requestManagerTest.buildPasswordLoginRequest(username, password, flag))
                .compose(RxTransformerHelper.observableIO2Main(context)).subscribe(new RootObserver<String>() {
            @Override
            protected void onSuccess(String result) {
                if (flag) {
                    handleLoginResult("", "", result, callback);
                } else {
                    handleLoginResult(username, password, result, callback);
                }
            }

            @Override
            protected void onFailure(String result) {
                if (callback != null) {
                    callback.onFail(result);
                }
            }

            @Override
            protected void onMySubscribe(Disposable subscribe) {
                RxDisposableManagerImpl.getInstance().add("authorizations", subscribe);
            }
        });

    }

    // 处理登录回调结果解析 ===============================================================================
    private void handleLoginResult(final String username, final String password, final String result, final LoginCallback callback) {
        // 登录成功后保存用户信息到本地
        if (TextUtils.isEmpty(result)&& callback != null) {
            callback.onFail(ObservableManager.ERROR_0x0104);
            return;
        }
        try {

            // Remembered credentials live in the preferences file "defaultUser" under
            // defaultUserName and defaultPassword.
            SharedPrefsHelper userSP = new SharedPrefsHelper(context, "defaultUser");
            JsonObject root = new JsonParser().parse(result).getAsJsonObject();
            // Both user_id and expires_in are read before any branch. A missing field, a
            // non-numeric value or a non-object body throws and ends in ERROR_0x0106.
            final int user_id = root.get("user_id").getAsInt();
            final int expires_in = root.get("expires_in").getAsInt();
            if (user_id > 0) {
                // Credentials are stored only when username is non-empty; the code-login paths
                // rely on this by passing empty strings.
                if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(username)) {
                    userSP.putString("defaultUserName", username);
                    userSP.putString("defaultPassword", password);
                }
                // user_id becomes the user type and access_token the session token. Both are set
                // before onSuccess fires, so the callback can already rely on them.
                MyApplication.getApplication().setUserType(user_id);
                final String uuid = root.get("access_token").getAsString();
                MyApplication.getApplication().setSessionToken(uuid);
                 if (callback != null) {
                     callback.onSuccess(result);
                 }
            } else if (user_id == 0) {
                if( callback != null ) {
                    // 0 is answered with a wrong-credentials message followed by the author_str
                    // string resource.
                    callback.onFail("用户名或者密码错误，如遗忘联系客服。\n" + context.getResources().getString(R.string.author_str));
                }
            } else if (user_id == -1) {
                if( callback != null ) {
                    // -1, -3, -9 and -101 are passed up as the bare number, e.g. user_id -9 gives
                    // "-9", leaving interpretation to the caller.
                    callback.onFail(""+user_id);
                }
            } else if (user_id == -2) {
                if( callback != null ) {
                    // -2 reports a disabled account, again followed by author_str.
                    callback.onFail("用户被禁用！请联系客服。\n" + context.getResources().getString(R.string.author_str));
                }
            } else if (user_id == -3) {
                if( callback != null ) {
                    callback.onFail(""+user_id);
                }
            } else if (user_id == -4) {
                if( callback != null ) {
                    callback.onFail("登录失败，请使用正确的学生账号登录");
                }
            } else if (user_id == -5) {
                if( callback != null ) {
                    callback.onFail("登录失败！账号已在电脑同步训练登录");
                }
            } else if (user_id == -9) {
                if( callback != null ) {
                    callback.onFail(""+user_id);
                }
            } else if (user_id == -101) {
                if( callback != null ) {
                    callback.onFail(""+user_id);
                }
            } else {
                // Any other non-positive value, e.g. -6, falls through to the generic server-error
                // message.
                if( callback != null ) {
                    callback.onFail("服务器异常，无法同步练习数据，0x0107。请联系客服了解详情。\n" + context.getResources().getString(R.string.author_str));
                }
            }
        } catch (Exception e) {
            // JSON syntax errors, a non-object root and missing fields all end here and are
            // reported as ERROR_0x0106.
            e.printStackTrace();
            if (callback != null) {
                callback.onFail(ObservableManager.ERROR_0x0106);
            }
        }
    }
}
