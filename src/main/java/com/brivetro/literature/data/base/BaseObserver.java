/*
 * Turns each BaseResponseEntity from an RxJava stream into onSuccess or onFailure calls. onNext
 * passes the entity through JsonParseHelper.parseJsons and hands the decrypted text to onSuccess
 * as T, converting it with Gson unless T is String. onError calls onRequestEnd, then maps the
 * throwable to one of two error constants.
 */
package com.brivetro.literature.data.base;

import android.accounts.NetworkErrorException;
import android.content.Context;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

public abstract class BaseObserver<T> implements Observer<BaseResponseEntity> {

    protected Context mContext;

    public BaseObserver() {
    }

    @Override
    public void onSubscribe(Disposable d) {
        onMySubscribe(d);
    }


    @Override
    public void onNext(BaseResponseEntity entity) {
        JsonParseHelper parseHelper = new JsonParseHelper();
        String data = parseHelper.parseJsons(entity);
        // Null means the status was empty, "0" or unknown, or decryption failed; the helper's
        // message tells which.
        if (data == null) {
            onFailure(parseHelper.getErrorMessage());
        } else {
            // T is read from the generic superclass of the concrete subclass
            Type type = ((ParameterizedType) BaseObserver.this.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            // This needs the object's class to extend BaseObserver directly with a concrete type
            // argument, e.g. new BaseObserver<List<String>>() {...}.
            if (type == String.class) {
                onSuccess((T) data);
            } else {
                try {
                    onSuccess(new Gson().fromJson(data, type));
                } catch (Exception e) {
                    e.printStackTrace();
                    // A Gson conversion error reaches onFailure as ERROR_0x0107 instead of
                    // reaching onError.
                    onFailure(ObservableManager.ERROR_0x0107);
                }
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        onRequestEnd();
        // An exception thrown by the subclass's onFailure is printed and dropped here.
        try {
            // Connect, timeout, NetworkErrorException and unknown-host failures give ERROR_0x0102;
            // any other throwable gives ERROR_0x0103.
            if (e instanceof ConnectException || e instanceof TimeoutException || e instanceof NetworkErrorException || e instanceof UnknownHostException) {
                onFailure(ObservableManager.ERROR_0x0102);
            } else {
                onFailure(ObservableManager.ERROR_0x0103);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void onComplete() {

    }

    protected abstract void onMySubscribe(Disposable d);

    protected abstract void onSuccess(T t);

    protected abstract void onFailure(String msg);

    public BaseObserver(Context context) {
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
