/*
 * Turns server responses into a payload string or an error message. parseJson and parseJsonPage
 * read a JSON envelope: status_code 200 or 201 selects data, and any other code selects message
 * plus errors. parseJsonPage also reads an optional meta object into a MetaPage and reports
 * through a callback. parseJsons reads status and info from a BaseResponseEntity and AES-decrypts
 * info. errorMessage is reset at the start of each call and read afterwards through
 * getErrorMessage.
 */
package com.brivetro.literature.data.base;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.brivetro.literature.app.MyApplication;
import com.brivetro.literature.utils.AesUtil;

import java.io.IOException;

import okhttp3.ResponseBody;

public class JsonParseHelper<T> {

    private String errorMessage = "";

    public String getErrorMessage() {
        return errorMessage;
    }

    public String parseJson(ResponseBody responseBody) {
        errorMessage = "";
        try {
            String json = responseBody.string();
            if (TextUtils.isEmpty(json)) {
                errorMessage = ObservableManager.ERROR_0x0106;
                return null;
            }
            JsonObject jsonObject = new JsonParser().parse(json).getAsJsonObject();
            // status_code is compared through toString(), so the JSON number 200 matches "200",
            // while a quoted string would render with its quotes and fall to default.
            switch (jsonObject.get("status_code").toString()) {
                case "200":
                case "201":
                    return jsonObject.get("data").toString();
                default:
                    // message and errors are joined with two spaces, and each keeps the JSON
                    // quoting from toString().
                    errorMessage = jsonObject.get("message").toString() + "  " +
                            (jsonObject.has("errors") ? jsonObject.get("errors").toString() : "");
                    return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            // On an IOException, null is returned while errorMessage stays empty.
            return null;
        }
    }

    public void parseJsonPage(ResponseBody responseBody, ResponseEntityCallBack responseEntityCallBack) {
        errorMessage = "";
        try {
            String json = responseBody.string();
            if (TextUtils.isEmpty(json)) {
                responseEntityCallBack.OnError(ObservableManager.ERROR_0x0106);
                return;
            }
            JsonObject jsonObject = new JsonParser().parse(json).getAsJsonObject();
            switch (jsonObject.get("status_code").toString()) {
                case "200":
                case "201": {
                    String data = jsonObject.get("data").toString();
                    MetaPage metaPage;
                    // Without meta, the callback still gets a fresh MetaPage, not null.
                    if (jsonObject.has("meta")) {
                        String meta = jsonObject.get("meta").toString();
                        metaPage = new Gson().fromJson(meta, MetaPage.class);
                    } else {
                        metaPage = new MetaPage();
                    }

                    if (responseEntityCallBack != null) {
                        responseEntityCallBack.OnSuccess(data, metaPage);
                    }
                    break;
                }
                default: {
                    String message = jsonObject.get("message").toString() +
                            (jsonObject.has("errors") ? jsonObject.get("errors").toString() : "");
                    if (responseEntityCallBack != null) {
                        responseEntityCallBack.OnError(message);
                    }
                }
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            if (responseEntityCallBack != null) {
                responseEntityCallBack.OnError(ObservableManager.ERROR_0x0106);
            }
        }
    }

    public String parseJsons(BaseResponseEntity responseEntityCallBack) {
        errorMessage = "";
        String status = responseEntityCallBack.getStatus();
        String info = responseEntityCallBack.getInfo();
        if (TextUtils.isEmpty(status)) {
            errorMessage = "服务器出错,status为空！";
            return null;
        }
        switch (status) {
            case "0":
                // For "0", info itself becomes the error message; for "1", info is decrypted with
                // MyApplication.appName as the key and then trimmed.
                errorMessage = info;
                return null;
            case "1":
                try {
                    return AesUtil.decrypt(MyApplication.appName, info).trim();
                } catch (Exception e) {
                    e.printStackTrace();
                    errorMessage = "服务器返回数据出错！";
                    return null;
                }
            default:
                errorMessage = "服务器返回数据出错,status值不为0或1！";
                return null;
        }
    }

    public interface ResponseEntityCallBack {
        void OnError(String error);

        void OnSuccess(String data, MetaPage mPage);
    }

}
