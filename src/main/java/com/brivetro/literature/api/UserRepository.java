/*
 * Sends the study-stage, profile and nickname requests and reports results through one callback
 * interface per operation. Each method builds a fresh UserProfileRequestManager and reports
 * ObservableManager.ERROR_0x0101 through onError when the connectivity check fails and a callback
 * is set. It then composes the RetrofitHandler call with
 * RxTransformerHelper.observableIO2Main(context) and subscribes a RootObserver. Each Disposable is
 * registered with RxDisposableManagerImpl under a key per endpoint. Success bodies are handled
 * differently: updateStage, getPersonInfo, storeNickname and updateNickname call no callback when
 * the body is empty, getNickname substitutes a new NicknameBean, and updateNicknameCode ignores
 * the body.
 */
package com.brivetro.literature.api;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

import com.brivetro.literature.data.base.ObservableManager;
import com.brivetro.literature.data.base.RetrofitHandler;
import com.brivetro.literature.data.base.RootObserver;
import com.brivetro.literature.data.base.RxDisposableManagerImpl;
import com.brivetro.literature.data.base.RxTransformerHelper;
import com.brivetro.literature.entity.NicknameBean;
import com.brivetro.literature.entity.PersonInfoBean;
import com.brivetro.literature.network.UserProfileRequestManager;

/**
 * 用户数据仓库，封装学段、个人信息与昵称相关的 API 调用
 */
public class UserRepository {

    /**
     * Used for each connectivity check and passed to the Rx transformer of every request.
     */
    private final Context context;

    public UserRepository(Context context) {
        this.context = context;
    }

    // ===== 学情阶段 =====

    public interface StageCallback {
        /**
         * stage echoes the value passed to updateStage, not a value read from the response.
         */
        void onStageUpdated(int stage);
        void onError(String message);
    }

    /**
     * 更新学情阶段。
     * @param studyStage 学段
     */
    public void updateStage(int studyStage, StageCallback callback) {
        // Sends studyStage through buildStudyStageRequest; a non-empty success body only confirms
        // the update and is not parsed.
        UserProfileRequestManager mgr = new UserProfileRequestManager();
        if (!mgr.isNetworkConnected(context, true) && callback != null) {
            callback.onError(ObservableManager.ERROR_0x0101);
            return;
        }
        RetrofitHandler.init()
                .getUpdateStage(mgr.buildStudyStageRequest(studyStage))
                .compose(RxTransformerHelper.observableIO2Main(context))
                .subscribe(new RootObserver<String>() {
                    @Override
                    protected void onSuccess(String code_msg) {
                        // An empty success body reaches neither onStageUpdated nor onError, so the
                        // caller gets no answer in that case.
                        if (!TextUtils.isEmpty(code_msg)) {
                            if (callback != null) callback.onStageUpdated(studyStage);
                        }
                    }

                    @Override
                    protected void onFailure(String code_msg) {
                        if (callback != null) callback.onError(code_msg);
                    }

                    @Override
                    protected void onMySubscribe(io.reactivex.disposables.Disposable disposable) {
                        RxDisposableManagerImpl.getInstance().add("cw/stu/updateStage", disposable);
                    }
                });
    }

    // ===== 个人信息 =====

    public interface PersonInfoCallback {
        void onPersonInfo(PersonInfoBean bean);
        void onError(String message);
    }

    /**
     * Takes no arguments and sends no body; a UserProfileRequestManager is still built, only for
     * the connectivity check.
     */
    public void getPersonInfo(PersonInfoCallback callback) {
        UserProfileRequestManager mgr = new UserProfileRequestManager();
        if (!mgr.isNetworkConnected(context, true) && callback != null) {
            callback.onError(ObservableManager.ERROR_0x0101);
            return;
        }
        RetrofitHandler.init()
                .getPersonInfo()
                .compose(RxTransformerHelper.observableIO2Main(context))
                .subscribe(new RootObserver<String>() {
                    @Override
                    protected void onSuccess(String code_msg) {
                        // An empty body triggers no callback. A non-empty one is trimmed and
                        // parsed, and malformed text throws from onSuccess.
                        if (!TextUtils.isEmpty(code_msg)) {
                            PersonInfoBean bean = new Gson().fromJson(code_msg.trim(), PersonInfoBean.class);
                            if (callback != null) callback.onPersonInfo(bean);
                        }
                    }

                    @Override
                    protected void onFailure(String code_msg) {
                        if (callback != null) callback.onError(code_msg);
                    }

                    @Override
                    protected void onMySubscribe(io.reactivex.disposables.Disposable disposable) {
                        // Registered under the short key "user" rather than a path like the other
                        // methods.
                        RxDisposableManagerImpl.getInstance().add("user", disposable);
                    }
                });
    }

    // ===== 昵称 =====

    public interface NicknameSaveCallback {
        void onNicknameSaved(NicknameBean bean);
        void onError(String message);
    }

    /**
     * Both nickname and encryptKey go into buildNickNameRequest, the same builder that
     * updateNickname uses; this call has no user id in its path.
     */
    public void storeNickname(String nickname, String encryptKey, NicknameSaveCallback callback) {
        UserProfileRequestManager mgr = new UserProfileRequestManager();
        if (!mgr.isNetworkConnected(context, true) && callback != null) {
            callback.onError(ObservableManager.ERROR_0x0101);
            return;
        }
        RetrofitHandler.init()
                .storeUserNickname(mgr.buildNickNameRequest(nickname, encryptKey))
                .compose(RxTransformerHelper.observableIO2Main(context))
                .subscribe(new RootObserver<String>() {
                    @Override
                    protected void onSuccess(String code_msg) {
                        // As in getPersonInfo, an empty body produces no callback at all.
                        if (!TextUtils.isEmpty(code_msg)) {
                            NicknameBean bean = new Gson().fromJson(code_msg.trim(), NicknameBean.class);
                            if (callback != null) callback.onNicknameSaved(bean);
                        }
                    }

                    @Override
                    protected void onFailure(String code_msg) {
                        if (callback != null) callback.onError(code_msg);
                    }

                    @Override
                    protected void onMySubscribe(io.reactivex.disposables.Disposable disposable) {
                        RxDisposableManagerImpl.getInstance().add("cw/stu/storeUserNickName", disposable);
                    }
                });
    }

    public interface NicknameLoadCallback {
        /**
         * An empty success body yields a newly constructed NicknameBean rather than null; a
         * whitespace-only body trims to empty text, which Gson turns into null.
         */
        void onNicknameLoaded(NicknameBean bean);
        void onError(String message);
    }

    /**
     * Sends the body from buildUserIdRequest and loads the stored nickname.
     */
    public void getNickname(NicknameLoadCallback callback) {
        UserProfileRequestManager mgr = new UserProfileRequestManager();
        if (!mgr.isNetworkConnected(context, true) && callback != null) {
            callback.onError(ObservableManager.ERROR_0x0101);
            return;
        }
        RetrofitHandler.init()
                .getUserNickname(mgr.buildUserIdRequest())
                .compose(RxTransformerHelper.observableIO2Main(context))
                .subscribe(new RootObserver<String>() {
                    @Override
                    protected void onSuccess(String code_msg) {
                        NicknameBean bean;
                        // Unlike storeNickname and updateNickname, an empty body still reaches the
                        // callback, with a bean holding whatever NicknameBean's constructor sets.
                        if (TextUtils.isEmpty(code_msg)) {
                            bean = new NicknameBean();
                        } else {
                            bean = new Gson().fromJson(code_msg.trim(), NicknameBean.class);
                        }
                        if (callback != null) callback.onNicknameLoaded(bean);
                    }

                    @Override
                    protected void onFailure(String code_msg) {
                        if (callback != null) callback.onError(code_msg);
                    }

                    @Override
                    protected void onMySubscribe(io.reactivex.disposables.Disposable disposable) {
                        RxDisposableManagerImpl.getInstance().add("cw/stu/nickName", disposable);
                    }
                });
    }

    public interface NicknameCodeCallback {
        /**
         * Fires when the code request succeeds; the body is ignored.
         */
        void onSuccess();
        void onError(String message);
    }

    /**
     * code is the only input and goes into buildEmptyRequest; the success body is discarded.
     */
    public void updateNicknameCode(String code, NicknameCodeCallback callback) {
        UserProfileRequestManager mgr = new UserProfileRequestManager();
        if (!mgr.isNetworkConnected(context, true) && callback != null) {
            callback.onError(ObservableManager.ERROR_0x0101);
            return;
        }
        RetrofitHandler.init()
                .getUpdateNicknameCode(mgr.buildEmptyRequest(code))
                .compose(RxTransformerHelper.observableIO2Main(context))
                .subscribe(new RootObserver<String>() {
                    @Override
                    protected void onSuccess(String code_msg) {
                        if (callback != null) callback.onSuccess();
                    }

                    @Override
                    protected void onFailure(String code_msg) {
                        if (callback != null) callback.onError(code_msg);
                    }

                    @Override
                    protected void onMySubscribe(io.reactivex.disposables.Disposable disposable) {
                        RxDisposableManagerImpl.getInstance().add("mobile/getUpdateNickNameCode", disposable);
                    }
                });
    }

    public interface NicknameUpdateCallback {
        /**
         * bean is parsed from the trimmed success body; an empty body produces no callback.
         */
        void onNicknameUpdated(NicknameBean bean);
        void onError(String message);
    }

    /**
     * userId is appended to the path, so "15" gives cw/stu/updateUserNickName/15, while nickname
     * and encryptKey go into the body through buildNickNameRequest.
     */
    public void updateNickname(String userId, String nickname, String encryptKey, NicknameUpdateCallback callback) {
        UserProfileRequestManager mgr = new UserProfileRequestManager();
        if (!mgr.isNetworkConnected(context, true) && callback != null) {
            callback.onError(ObservableManager.ERROR_0x0101);
            return;
        }
        RetrofitHandler.init()
                .updateUserNickname("cw/stu/updateUserNickName/" + userId, mgr.buildNickNameRequest(nickname, encryptKey))
                .compose(RxTransformerHelper.observableIO2Main(context))
                .subscribe(new RootObserver<String>() {
                    @Override
                    protected void onSuccess(String code_msg) {
                        if (!TextUtils.isEmpty(code_msg)) {
                            NicknameBean bean = new Gson().fromJson(code_msg.trim(), NicknameBean.class);
                            if (callback != null) callback.onNicknameUpdated(bean);
                        }
                    }

                    @Override
                    protected void onFailure(String code_msg) {
                        if (callback != null) callback.onError(code_msg);
                    }

                    @Override
                    protected void onMySubscribe(io.reactivex.disposables.Disposable disposable) {
                        // The key leaves out the user id, so updates for different users register
                        // under the same string.
                        RxDisposableManagerImpl.getInstance().add("cw/stu/updateUserNickName/", disposable);
                    }
                });
    }

}
