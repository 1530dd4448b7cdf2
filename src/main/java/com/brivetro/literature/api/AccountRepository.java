/*
 * Sends the phone binding, unbinding, password-change and reset-code requests for the account
 * screens, and reports each outcome through a small callback interface per operation. Each public
 * method follows the same path. It builds a fresh PasswordRequestManager and stops early with
 * ObservableManager.ERROR_0x0101 when the network check fails and a callback is present. Otherwise
 * it builds the request body, calls the matching RetrofitHandler endpoint, composes it with
 * RxTransformerHelper.observableIO2Main(context) and subscribes a RootObserver. The only state
 * they share is the Context given to the constructor, and each Disposable goes to the
 * RxDisposableManagerImpl singleton under a string key. Only updatePassword reads the success
 * body; the other methods drop it.
 */
package com.brivetro.literature.api;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

import com.brivetro.literature.app.MyApplication;
import com.brivetro.literature.data.base.ObservableManager;
import com.brivetro.literature.data.base.RetrofitHandler;
import com.brivetro.literature.data.base.RootObserver;
import com.brivetro.literature.data.base.RxDisposableManagerImpl;
import com.brivetro.literature.data.base.RxTransformerHelper;
import com.brivetro.literature.entity.PersonInfoBean;
import com.brivetro.literature.network.PasswordRequestManager;

/**
 * 账户数据仓库，封装手机号绑定与密码相关的 API 调用
 */
public class AccountRepository {

    /**
     * Used by every request method, both for the connectivity check and for the transformer that
     * each Retrofit call is composed with.
     */
    private Context context;

    /**
     * Stores the Context for later requests; MyApplication.getApplication() is called here but its
     * return value is not kept.
     */
    public AccountRepository(Context context) {
        this.context = context;
        MyApplication.getApplication();
    }

    /**
     * 获取绑定手机号验证码 回调接口
     */
    public interface BoundCodeCallback {
        /**
         * Fires once the server accepts the request; the response text is not passed on.
         */
        void onSuccess();
        /**
         * Receives ObservableManager.ERROR_0x0101 when the pre-request network check fails, or
         * otherwise the failure text that RootObserver hands to onFailure.
         */
        void onError(String message);
    }

    /**
     * 发送绑定手机号验证码
     *
     * @param mobileStr 手机号
     * @param callback  回调
     */
    public void getBoundMobileCode(String mobileStr, BoundCodeCallback callback) {
        // Builds the body from the number alone via buildMobileRequest and sends it to
        // getBoundMobileCode. The callbacks are invoked from the observer rather than from this
        // method, except in the offline case, where onError runs before the method returns.
        PasswordRequestManager requestManager = new PasswordRequestManager();

        // The connectivity check comes first so that no body is built and no request is sent when
        // offline; the early return happens only when a callback is there to receive the error.
        if (!requestManager.isNetworkConnected(context, true) && callback != null) {
            callback.onError(ObservableManager.ERROR_0x0101);
            return;
        }

        // A new observer is created for each call and captures the callback argument, which is why
        // every handler below checks it for null before using it.
        RetrofitHandler.init().getBoundMobileCode(
                requestManager.buildMobileRequest(mobileStr))
                .compose(RxTransformerHelper.observableIO2Main(context))
                .subscribe(new RootObserver<String>() {

                    @Override
                    protected void onSuccess(String code_msg) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    protected void onFailure(String code_msg) {
                        if (callback != null) {
                            callback.onError(code_msg);
                        }
                    }

                    @Override
                    protected void onMySubscribe(io.reactivex.disposables.Disposable disposable) {
                        // The key ties this subscription's Disposable to the manager singleton;
                        // each method in this class registers under its own key.
                        RxDisposableManagerImpl.getInstance().add("mobile/getBoundCode",
                                disposable);
                    }
                });
    }

    /**
     * 绑定手机号 回调接口
     */
    public interface BindCallback {
        /**
         * Fires when the server accepts the number and code; the response text is ignored.
         */
        void onSuccess();
        void onError(String message);
    }

    /**
     * 绑定手机号
     *
     * @param mobileStr 手机号
     * @param codeStr   验证码
     * @param callback  回调
     */
    public void bindMobile(String mobileStr, String codeStr, BindCallback callback) {
        // Same flow as getBoundMobileCode, but buildMobileCodeRequest builds the body from both
        // the number and the verification code, and the call goes to getBoundMobile.
        PasswordRequestManager requestManager = new PasswordRequestManager();

        if (!requestManager.isNetworkConnected(context, true) && callback != null) {
            callback.onError(ObservableManager.ERROR_0x0101);
            return;
        }

        RetrofitHandler.init().getBoundMobile(
                requestManager.buildMobileCodeRequest(mobileStr, codeStr))
                .compose(RxTransformerHelper.observableIO2Main(context))
                .subscribe(new RootObserver<String>() {

                    @Override
                    protected void onSuccess(String code_msg) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    protected void onFailure(String code_msg) {
                        if (callback != null) {
                            callback.onError(code_msg);
                        }
                    }

                    @Override
                    protected void onMySubscribe(io.reactivex.disposables.Disposable disposable) {
                        // This key does not follow the mobile/... naming of the other keys in this
                        // class, so code looking the subscription up must use this exact string.
                        RxDisposableManagerImpl.getInstance().add("authorizations/sms",
                                disposable);
                    }
                });
    }

    /**
     * 获取解绑手机号验证码 回调接口
     */
    public interface UnboundCodeCallback {
        /**
         * Fires when the unbind code request succeeds; the body is not forwarded.
         */
        void onSuccess();
        void onError(String message);
    }

    /**
     * 发送解绑手机号验证码
     *
     * @param mobileStr 手机号
     * @param callback  回调
     */
    public void getUnboundMobileCode(String mobileStr, UnboundCodeCallback callback) {
        // Same flow as getBoundMobileCode, with the body built by buildMobileCheckRequest and sent
        // to getUnboundMobileCode.
        PasswordRequestManager requestManager = new PasswordRequestManager();

        if (!requestManager.isNetworkConnected(context, true) && callback != null) {
            callback.onError(ObservableManager.ERROR_0x0101);
            return;
        }

        RetrofitHandler.init().getUnboundMobileCode(
                requestManager.buildMobileCheckRequest(mobileStr))
                .compose(RxTransformerHelper.observableIO2Main(context))
                .subscribe(new RootObserver<String>() {

                    @Override
                    protected void onSuccess(String code_msg) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    protected void onFailure(String code_msg) {
                        if (callback != null) {
                            callback.onError(code_msg);
                        }
                    }

                    @Override
                    protected void onMySubscribe(io.reactivex.disposables.Disposable disposable) {
                        RxDisposableManagerImpl.getInstance().add("mobile/getUnboundCode",
                                disposable);
                    }
                });
    }

    /**
     * 解绑手机号 回调接口
     */
    public interface UnbindCallback {
        /**
         * Fires when the unbind request succeeds; the body is not forwarded.
         */
        void onSuccess();
        void onError(String message);
    }

    /**
     * 解绑手机号
     *
     * @param mobileStr 手机号
     * @param codeStr   验证码
     * @param callback  回调
     */
    public void unbindMobile(String mobileStr, String codeStr, UnbindCallback callback) {
        // Needs both the number and the code received after getUnboundMobileCode; both go into
        // buildMobileCodeCheckRequest and are sent to getUnboundMobile.
        PasswordRequestManager requestManager = new PasswordRequestManager();

        if (!requestManager.isNetworkConnected(context, true) && callback != null) {
            callback.onError(ObservableManager.ERROR_0x0101);
            return;
        }

        RetrofitHandler.init().getUnboundMobile(
                requestManager.buildMobileCodeCheckRequest(mobileStr, codeStr))
                .compose(RxTransformerHelper.observableIO2Main(context))
                .subscribe(new RootObserver<String>() {

                    @Override
                    protected void onSuccess(String code_msg) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    protected void onFailure(String code_msg) {
                        if (callback != null) {
                            callback.onError(code_msg);
                        }
                    }

                    @Override
                    protected void onMySubscribe(io.reactivex.disposables.Disposable disposable) {
                        RxDisposableManagerImpl.getInstance().add("mobile/unbound",
                                disposable);
                    }
                });
    }

    /**
     * 修改密码回调接口（返回更新后的用户信息）
     */
    public interface PasswordUpdateCallback {
        /**
         * personInfo is the profile parsed from the success body, or null when that body is empty.
         */
        void onPasswordUpdated(PersonInfoBean personInfo);
        void onError(String message);
    }

    /**
     * 修改密码
     *
     * @param mobileStr      手机号
     * @param confirmedStr   确认密码
     * @param smsCodeStr     验证码
     * @param passwordStr    新密码
     * @param oldPasswordStr 旧密码
     * @param callback       回调
     */
    public void updatePassword(String mobileStr, String confirmedStr, String smsCodeStr,
                             String passwordStr, String oldPasswordStr, PasswordUpdateCallback callback) {
        // All five strings go unchanged into buildPasswordChangeRequest; this method does not
        // compare passwordStr with confirmedStr or check any of them for emptiness.
        PasswordRequestManager requestManager = new PasswordRequestManager();

        if (!requestManager.isNetworkConnected(context, true) && callback != null) {
            callback.onError(ObservableManager.ERROR_0x0101);
            return;
        }

        RetrofitHandler.init().updatePassword(
                requestManager.buildPasswordChangeRequest(mobileStr, confirmedStr, smsCodeStr,
                        passwordStr, oldPasswordStr))
                .compose(RxTransformerHelper.observableIO2Main(context))
                .subscribe(new RootObserver<String>() {

                    @Override
                    protected void onSuccess(String code_msg) {
                        // The body is trimmed before parsing. An empty response reports the
                        // update with no profile.
                        if (!TextUtils.isEmpty(code_msg)) {
                            // Parsing is not inside a try block, so a malformed body throws out of
                            // onSuccess and never reaches callback.onError from this method.
                            PersonInfoBean personInfoBean = new Gson().fromJson(
                                    code_msg.trim(), PersonInfoBean.class);
                            if (callback != null) {
                                callback.onPasswordUpdated(personInfoBean);
                            }
                        } else if (callback != null) {
                            callback.onPasswordUpdated(null);
                        }
                    }

                    @Override
                    protected void onFailure(String code_msg) {
                        if (callback != null) {
                            callback.onError(code_msg);
                        }
                    }

                    @Override
                    protected void onMySubscribe(io.reactivex.disposables.Disposable disposable) {
                        RxDisposableManagerImpl.getInstance().add("user/updatePassword",
                                disposable);
                    }
                });
    }

    /**
     * 获取重置密码验证码 回调接口
     */
    public interface ResetPasswordCodeCallback {
        void onSuccess();
        void onError(String message);
    }

    /**
     * 发送重置密码验证码
     *
     * @param mobileStr 手机号
     * @param callback  回调
     */
    public void getResetPasswordCode(String mobileStr, ResetPasswordCodeCallback callback) {
        // Same flow as getBoundMobileCode, with the body built by buildMobileSendRequest and sent
        // to getResetPasswordCode; success carries no data.
        PasswordRequestManager requestManager = new PasswordRequestManager();

        if (!requestManager.isNetworkConnected(context, true) && callback != null) {
            callback.onError(ObservableManager.ERROR_0x0101);
            return;
        }

        RetrofitHandler.init().getResetPasswordCode(
                requestManager.buildMobileSendRequest(mobileStr))
                .compose(RxTransformerHelper.observableIO2Main(context))
                .subscribe(new RootObserver<String>() {

                    @Override
                    protected void onSuccess(String code_msg) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    protected void onFailure(String code_msg) {
                        if (callback != null) {
                            callback.onError(code_msg);
                        }
                    }

                    @Override
                    protected void onMySubscribe(io.reactivex.disposables.Disposable disposable) {
                        RxDisposableManagerImpl.getInstance().add("mobile/getResetPasswordCode",
                                disposable);
                    }
                });
    }
}
