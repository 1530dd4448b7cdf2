/*
 * Fetches the latest version record for AppUpdater. It checks connectivity first and reports
 * ObservableManager.ERROR_0x0101 to the listener when offline, then calls the checkVersion
 * endpoint with parameters from NetworkUtils. The body arrives as a string and is parsed with Gson
 * into a CheckVersionBean, and request failures reach onError with their message. The subscription
 * is registered with RxDisposableManagerImpl under the key "app/checkVersion".
 */
package com.brivetro.literature.utils;

import android.content.Context;
import android.text.TextUtils;

import com.brivetro.literature.data.base.ObservableAPI;
import com.brivetro.literature.data.base.ObservableManager;
import com.brivetro.literature.data.base.RetrofitHandler;
import com.brivetro.literature.data.base.RootObserver;
import com.brivetro.literature.data.base.RxDisposableManagerImpl;
import com.brivetro.literature.data.base.RxTransformerHelper;
import com.brivetro.literature.entity.CheckVersionBean;

public class VersionChecker {
    private Context context;

    public interface VersionCheckListener {
        void onVersionLoaded(CheckVersionBean versionInfo); // 成功加载版本信息
        void onError(String message); // 错误信息
    }

    public VersionChecker(Context context) {
        this.context = context;
    }

    /**
     * Needs a connected network; with a listener present, the offline case ends here without a
     * request.
     */
    public void checkVersion(final VersionCheckListener listener) {
        NetworkUtils networkUtils = new NetworkUtils();
        if (!networkUtils.isNetworkConnected(context, true)) {
            if (listener != null) {
                listener.onError(ObservableManager.ERROR_0x0101); // 网络不可用
                return;
            }
        }
        ObservableAPI retrofitHandler = RetrofitHandler.init();
        retrofitHandler.checkVersion(networkUtils.getCheckVersionParams())
                .compose(RxTransformerHelper.observableIO2Main(context))
                .subscribe(new RootObserver<String>() {
                    @Override
                    protected void onSuccess(String checkVersionBean) {
                        // A null or empty response body produces no callback at all, so the caller
                        // gets no result.
                        if(!TextUtils.isEmpty(checkVersionBean)){
                            com.google.gson.Gson gson = new com.google.gson.Gson();
                            // Surrounding whitespace is trimmed before parsing; malformed JSON
                            // makes fromJson throw a JsonSyntaxException.
                            CheckVersionBean versionBean =gson.fromJson(checkVersionBean.trim(),CheckVersionBean.class);
                            listener.onVersionLoaded(versionBean); // 返回版本信息
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                        listener.onError(message);
                    }

                    @Override
                    protected void onMySubscribe(io.reactivex.disposables.Disposable subscription) {
                        RxDisposableManagerImpl.getInstance().add("app/checkVersion", subscription);
                    }
                });
    }
}
