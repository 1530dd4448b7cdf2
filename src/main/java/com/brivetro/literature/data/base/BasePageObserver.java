package com.brivetro.literature.data.base;

import android.accounts.NetworkErrorException;
import android.content.Context;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import retrofit2.HttpException;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import okhttp3.ResponseBody;

/**
 * Observer for paged endpoints. onSuccess always gets the data JSON as a String plus a MetaPage
 * that is never null. The cast to T is unchecked.
 */
public abstract class BasePageObserver<T> implements Observer<ResponseBody> {

    protected Context mContext;

    public BasePageObserver() {
    }

    @Override
    public void onSubscribe(Disposable d) {
        onMySubscribe(d);
    }

    @Override
    public void onNext(ResponseBody responseBody) {

        JsonParseHelper parseHelper = new JsonParseHelper();
        parseHelper.parseJsonPage(responseBody, new JsonParseHelper.ResponseEntityCallBack() {
            @Override
            public void OnError(String error) {
                onFailure(error);
            }

            @Override
            public void OnSuccess(String data, MetaPage mpage) {
                onSuccess((T) data,mpage);
            }
        });

    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        onRequestEnd();
        // An HTTP error with a body goes through the same parser as a normal response. A
        // status_code error inside it therefore reaches onFailure with the server's message, and a
        // body that is no JSON reaches it as ERROR_0x0106 from the parser.
        if (e instanceof HttpException) {
            // the error body carries the server's status and message
            ResponseBody body = ((HttpException) e).response().errorBody();
            onNext(body);
        } else {
            try {
                // Connectivity failures map to ERROR_0x0102 and everything else to ERROR_0x0103.
                if (e instanceof ConnectException || e instanceof TimeoutException || e instanceof NetworkErrorException || e instanceof UnknownHostException) {
                    onFailure(ObservableManager.ERROR_0x0102);
                } else {
                    onFailure(ObservableManager.ERROR_0x0103);
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    @Override
    public void onComplete() {

    }

    protected abstract void onMySubscribe(Disposable d);

    protected abstract void onSuccess(T t,MetaPage page);

    protected abstract void onFailure(String msg);

    public BasePageObserver(Context context) {
        this.mContext = context;
    }

    /**
     * 请求开始执行
     */
    protected void onRequestStart() {
        showProgressDialog();
    }

    /**
     * 请求结束
     */
    protected void onRequestEnd() {
        closeProgressDialog();
    }

    public void showProgressDialog() {

    }

    public void closeProgressDialog() {

    }
}
