/*
 * Downloads one URL into a local file and reports the outcome through a JsDownloadListener. The
 * constructor builds a Retrofit instance over an OkHttp client. That client's first interceptor
 * comes from InterceptorHelper and is bound to the listener; header, log, cache, retry and general
 * interceptors and a disk cache follow it. download calls ObservableAPI.downloadFile on the io
 * scheduler and copies the body with writeFile on the computation scheduler. It then reports
 * finish or failure on the main thread.
 */
package com.brivetro.literature.data.base;

import androidx.annotation.NonNull;

import com.brivetro.literature.utils.StorageUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

public class DownloadUtils {
    private static final int DEFAULT_TIMEOUT = 15;

    private Retrofit retrofit;

    private JsDownloadListener listener;//回调接口

    private String downloadUrl;

    private String baseUrl;

    public interface JsDownloadListener {
        /**
         * 开始下载
         */
        void onStartDownload();

        /**
         * 下载进度
         */
        void onProgress(int progress);

        /**
         * 下载完成
         */
        void onFinishDownload();

        /**
         * 下载失败
         */
        void onFail(String errorInfo);
    }

    private static final String TAG = "DownloadUtils";

    public DownloadUtils(String baseUrl, JsDownloadListener listener) {
        this.baseUrl = baseUrl;
        this.listener = listener;

        // The cache lives under StorageUtils' internal save path; 1024 * 1024 * 100 bytes caps it
        // at 100 MiB.
        File cacheFile = new File(StorageUtils.getInternalSavePath(0L), "HttpCache");
        Cache cache = new Cache(cacheFile, 1024 * 1024 * 100);

        // Application interceptors run in the order they are added, so the listener-bound download
        // interceptor is outermost and sees each call first. Connect, read and write timeouts are
        // 20 seconds each.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(InterceptorHelper.getJsDownloadInterceptor(listener))
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .addInterceptor(InterceptorHelper.getHeaderInterceptor())
                .addInterceptor(InterceptorHelper.getLogInterceptor())
                .addInterceptor(InterceptorHelper.getCacheInterceptor())
                .addInterceptor(InterceptorHelper.getRetryInterceptor())
                .addInterceptor(InterceptorHelper.getGeneralInterceptor())
                .cache(cache);

        OkHttpClient client = builder.build();

        Retrofit.Builder retrofitbuilder = new Retrofit.Builder();
        // Retrofit rejects a baseUrl that does not end in a slash; the @Url value passed to
        // download may be absolute or relative to it.
        retrofitbuilder.baseUrl(baseUrl);
        retrofitbuilder.client(client);
        retrofitbuilder.addConverterFactory(GsonConverterFactory.create());
        retrofit = retrofitbuilder.build();
    }

    /**
     * Replaces any existing file at filePath with the whole stream, copied 1024 bytes at a time,
     * and returns true. Any exception makes it return false instead. The finally block closes both
     * streams again and ignores errors, so they are released on every path.
     */
    private Boolean writeFile(InputStream inputStream, File filePath) {
        if (filePath.exists()) {
            filePath.delete();
        }
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(filePath);
            byte[] buffer = new byte[1024];
            int length;
            while ((length = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, length);
            }
            inputStream.close();
            outputStream.close();

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                inputStream.close();
            } catch (Exception ignored) {
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * onStartDownload fires on the caller's thread before the request is made. writeFile's Boolean
     * then selects onFinishDownload or onFail with the save-failure text. A network or stream
     * error goes to onError instead and reports the download-failure text.
     */
    public void download(@NonNull String downloadUrl, File filePath) {
        if (listener != null) {
            listener.onStartDownload();
        }
        retrofit.create(ObservableAPI.class)
                .downloadFile(downloadUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                //下载
                .map(new Function<ResponseBody, InputStream>() {
                    @Override
                    public InputStream apply(ResponseBody responseBody) throws Exception {
                        // Only the stream is taken here, not its contents, so the @Streaming body
                        // is not held whole in memory; writeFile reads it and closes it.
                        return responseBody.byteStream();
                    }
                })
                //读写文件
                .observeOn(Schedulers.computation())   // 用于计算任务
                .map(new Function<InputStream, Boolean>() {
                    @Override
                    public Boolean apply(InputStream inputStream) throws Exception {
                        return writeFile(inputStream, filePath);
                    }
                })
                //主线程显示
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (listener != null) {
                            listener.onFail("下载失败");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(Boolean value) {
                        if (value) {
                            if (listener != null) {
                                listener.onFinishDownload();
                            }
                        } else {
                            if (listener != null) {
                                listener.onFail("保存失败");
                            }
                        }
                    }
                });
    }
}
