package com.brivetro.literature.data.base;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the one ObservableAPI proxy of the app. It is built on first use for UrlTool.BASE_URL, and
 * every call carries the session token through InterceptorHelper's header interceptor. After the
 * base URL changes, resetRetrofit makes the next init() build a new proxy for the new URL.
 */
public class RetrofitHandler {

    private static ObservableAPI observableAPI;

    public static synchronized ObservableAPI init() {
        if (observableAPI == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(HttpConfig.HTTP_TIME_OUT_TIME, TimeUnit.SECONDS)
                    .readTimeout(HttpConfig.HTTP_TIME_OUT_TIME, TimeUnit.SECONDS)
                    .writeTimeout(HttpConfig.HTTP_TIME_OUT_TIME, TimeUnit.SECONDS)
                    .addInterceptor(InterceptorHelper.getHeaderInterceptor())
                    .build();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(UrlTool.BASE_URL)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            observableAPI = retrofit.create(ObservableAPI.class);
        }
        return observableAPI;
    }

    /**
     * Drops the current proxy; the next init() builds one for the base URL in UrlTool.
     */
    public static synchronized void resetRetrofit() {
        observableAPI = null;
    }
}
