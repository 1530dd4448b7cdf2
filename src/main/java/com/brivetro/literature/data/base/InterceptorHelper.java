package com.brivetro.literature.data.base;

import android.text.TextUtils;
import android.util.Log;

import com.brivetro.literature.app.MyApplication;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * The OkHttp interceptors of the app's clients.
 */
public class InterceptorHelper {
    private static final String TAG = "InterceptorHelper";

    /**
     * How many times a request is sent again after an I/O failure.
     */
    private static final int MAX_RETRY = 3;

    /**
     * Wraps each response body so that reading it reports the percentage read so far to the
     * listener. A null listener is allowed.
     */
    public static Interceptor getJsDownloadInterceptor(final DownloadUtils.JsDownloadListener listener) {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response response = chain.proceed(chain.request());
                return response.newBuilder()
                        .body(new ProgressResponseBody(response.body(), listener))
                        .build();
            }
        };
    }

    /**
     * Sends the session token of the logged-in user as "Authorization: Bearer &lt;token&gt;". Without
     * a token the request goes out unchanged.
     */
    public static Interceptor getHeaderInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                String token = MyApplication.getApplication().getSessionToken();
                if (!TextUtils.isEmpty(token)) {
                    request = request.newBuilder()
                            .header("Authorization", "Bearer " + token)
                            .build();
                }
                return chain.proceed(request);
            }
        };
    }

    /**
     * Logs each request and the status and time of its response.
     */
    public static Interceptor getLogInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                long start = System.currentTimeMillis();
                Log.d(TAG, "--> " + request.method() + " " + request.url());
                Response response = chain.proceed(request);
                Log.d(TAG, "<-- " + response.code() + " " + request.url()
                        + " (" + (System.currentTimeMillis() - start) + "ms)");
                return response;
            }
        };
    }

    /**
     * Without a network the request is answered from the cache only.
     */
    public static Interceptor getCacheInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                if (!new ObservableManager().isNetworkConnected(MyApplication.getApplication(), false)) {
                    request = request.newBuilder()
                            .cacheControl(CacheControl.FORCE_CACHE)
                            .build();
                }
                return chain.proceed(request);
            }
        };
    }

    /**
     * Sends a request again, up to MAX_RETRY times, when it fails with an I/O error. The last
     * error is thrown when every try failed.
     */
    public static Interceptor getRetryInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                IOException lastError = null;
                for (int i = 0; i <= MAX_RETRY; i++) {
                    try {
                        return chain.proceed(request);
                    } catch (IOException e) {
                        lastError = e;
                        Log.d(TAG, "retry " + (i + 1) + ": " + request.url());
                    }
                }
                throw lastError;
            }
        };
    }

    /**
     * Asks for JSON answers, the format every API call parses.
     */
    public static Interceptor getGeneralInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request().newBuilder()
                        .header("Accept", "application/json")
                        .build();
                return chain.proceed(request);
            }
        };
    }

    /**
     * A response body that counts the bytes read from it and reports them as a whole percentage
     * of the content length.
     */
    private static class ProgressResponseBody extends ResponseBody {
        private final ResponseBody responseBody;
        private final DownloadUtils.JsDownloadListener listener;
        private BufferedSource bufferedSource;

        ProgressResponseBody(ResponseBody responseBody, DownloadUtils.JsDownloadListener listener) {
            this.responseBody = responseBody;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return responseBody.contentType();
        }

        @Override
        public long contentLength() {
            return responseBody.contentLength();
        }

        @Override
        public BufferedSource source() {
            if (bufferedSource == null) {
                bufferedSource = Okio.buffer(new ForwardingSource(responseBody.source()) {
                    private long totalBytesRead = 0L;

                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        long bytesRead = super.read(sink, byteCount);
                        // read returns -1 at the end of the body.
                        totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                        long contentLength = responseBody.contentLength();
                        if (listener != null && contentLength > 0) {
                            listener.onProgress((int) (totalBytesRead * 100 / contentLength));
                        }
                        return bytesRead;
                    }
                });
            }
            return bufferedSource;
        }
    }
}
