/*
 * Abstract RxJava observer for OkHttp response bodies that turns the server's JSON envelope into
 * calls to a subclass's onSuccess or onFailure. onNext reads status_code: 200 and 201 pass the
 * JSON text of "data" to onSuccess, and any other value builds a failure message from "message"
 * and "errors". onError feeds the error body of a non-404 HttpException back through onNext and
 * maps other throwables to ERROR_0x0102 or ERROR_0x0103. onSubscribe only forwards the Disposable
 * to onMySubscribe, and the progress-dialog methods are empty hooks for subclasses.
 */
package com.brivetro.literature.data.base;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import retrofit2.HttpException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import okhttp3.ResponseBody;

/**
 * @describe:RootObserver
 */

public abstract class RootObserver<T> implements Observer<ResponseBody> {
    /**
     * Set only by the one-argument constructor and left null by the other; nothing in this class
     * reads it.
     */
    protected Context mContext;

    public RootObserver() {
    }


    public RootObserver(Context context) {
        mContext = context;
    }


    /**
     * 订阅
     */
    @Override
    public void onSubscribe(Disposable d) {
        onMySubscribe(d);
    }

    /**
     * 请求成功数据
     */
    @Override
    public void onNext(ResponseBody data) {

        try {
            // string() reads the whole body and closes it, so the same body cannot be read a
            // second time.
            String responseBodyStr = data.string();
            if (TextUtils.isEmpty(responseBodyStr)) {
                onFailure(ObservableManager.ERROR_0x0106);
                return;
            }
            JsonParser jsonParser = new JsonParser();
            // Only IOException is caught below, so a body that is not a JSON object, or one
            // without status_code, throws out of onNext; when onNext is called from onError, that
            // throw becomes ERROR_0x0103.
            JsonObject obj = jsonParser.parse(responseBodyStr).getAsJsonObject();
            JsonObject result = obj;
            // toString() gives the JSON text of the value, so a numeric 200 becomes "200" and
            // matches, while the string "200" becomes "\"200\"" with its quotes and falls through
            // to code -1.
            String statusCode = result.get("status_code").toString();

            int code;
            switch (statusCode) {
                case "200":
                    code = 0;
                    break;

                case "201":
                    code = 1;
                    break;
                default:
                    code = -1;
                    break;
            }

            switch (code) {
                case 0:
                    //返回数据成功 继续把data解析出来
                    String dataString = result.get("data").toString();
                    // "data" is also taken as JSON text: a JSON null becomes "" and a string value
                    // keeps its quotes. The cast to T is unchecked and erased, so the value handed
                    // on is always a String, whatever T is declared as.
                    if (dataString.equals("null")) {
                        onSuccess((T) "");
                    } else {
                        onSuccess((T) dataString);
                    }
                    break;
                case 1:
                    //返回数据成功 继续把data解析出来
                    String dataString_ = result.get("data").toString();
                    if (dataString_.equals("null")) {
                        onSuccess((T) "");
                    } else {
                        onSuccess((T) dataString_);
                    }
                    break;
                case -1://其他解析出错 显示服务器返回的信息

                    // "message" keeps its JSON quotes as well; for message "bad" with no errors
                    // key, onFailure gets "\"bad\"" followed by two spaces.
                    String message = result.get("message").toString();
                    String errors = "";
                    if (result.has("errors")) {
                        errors = result.get("errors").toString();
                    }
                    if (TextUtils.isEmpty(errors)) {
                        onFailure(message + "  " + "");
                    } else {

                        onFailure(message + "  " + errors);
                    }

                    break;

                // code is only ever 0, 1 or -1, so this branch is not reached.
                default:

                    break;
            }

        } catch (IOException e) {
            e.printStackTrace();
            onFailure(ObservableManager.ERROR_0x0106);
        }
    }

    /**
     * 请求失败回调
     */
    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        // For HttpException with code() == 404 only the exception message is reported. Otherwise the body from
        // response().errorBody() goes back through onNext, so its status_code and message decide success or
        // failure.
        if (e instanceof HttpException) {
            //服务器的错误 捕捉服务器的错误返回
            HttpException bb = (HttpException) e;
            if (bb.code() == 404) {//服务出错
                onFailure(e.getMessage());
            } else {
                // A null errorBody or an unparseable body makes onNext throw, and the catch below
                // reports that as ERROR_0x0103.
                ResponseBody rb = bb.response().errorBody();
                try {
                    onNext(rb);
                } catch (Exception e1) {
                    e1.printStackTrace();
                    onFailure(ObservableManager.ERROR_0x0103);
                }
            }
        } else {
            // onRequestEnd runs only on this non-HttpException path.
            onRequestEnd();
            try {
                if (e instanceof ConnectException
                        || e instanceof TimeoutException
                        || e instanceof NetworkErrorException
                        || e instanceof UnknownHostException) {
                    //网络错误
                    onFailure(ObservableManager.ERROR_0x0102);
                } else {
                    //其他错误
                    onFailure(ObservableManager.ERROR_0x0103);
                }
            } catch (Exception e_) {
                e_.printStackTrace();
            }
        }
    }

    /**
     * 请求完成
     */
    @Override
    public void onComplete() {
    }

    /**
     * 请求开始,显示加载对话框
     */
    protected void onRequestStart() {
        showProgressDialog();
    }

    /**
     * 请求结束
     */
    protected void onRequestEnd() {
        // closeProgressDialog is empty here, so this has an effect only when a subclass overrides
        // it.
        closeProgressDialog();
    }

    /**
     * 请求订阅
     */
    protected abstract void onMySubscribe(Disposable d);

    /**
     * 请求成功
     */
    protected abstract void onSuccess(T t);

    /**
     * 请求失败
     */
    protected abstract void onFailure(String msg);

    /**
     * 显示加载对话框
     */
    public void showProgressDialog() {

    }

    /**
     * 关闭加载对话框
     */
    public void closeProgressDialog() {

    }
}
