package com.brivetro.literature.utils;

import android.content.Context;

import java.io.File;
import java.util.Map;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Uploads files with a multipart form POST, as the OSS upload address expects.
 */
public class HttpClientUtils {

    private OkHttpClient client;

    public HttpClientUtils(Context context) {
        client = new OkHttpClient();
    }

    /**
     * Sends the form fields first and the file last, under the field name "file", because OSS
     * reads the policy fields before the file. The callback runs on an OkHttp thread.
     */
    public void uploadFile(String url, File file, String fileName, Map<String, String> formParams, Callback callback) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (formParams != null) {
            for (Map.Entry<String, String> entry : formParams.entrySet()) {
                builder.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }
        RequestBody fileBody = RequestBody.Companion.create(file, MediaType.Companion.parse("image/jpeg"));
        builder.addFormDataPart("file", fileName, fileBody);
        Request request = new Request.Builder()
                .url(url)
                .post(builder.build())
                .build();
        client.newCall(request).enqueue(callback);
    }
}
