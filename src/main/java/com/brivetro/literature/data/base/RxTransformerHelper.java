/*
 * Supplies compose() transformers that subscribe upstream on Schedulers.io() and deliver results
 * on the Android main thread, one for Flowable and one for Observable. Each call returns a new
 * transformer, and the context argument is not read.
 */
package com.brivetro.literature.data.base;

import android.content.Context;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

import org.reactivestreams.Publisher;

/**
 * @describe:RxTransformerHelper 线程调度
 */

public class RxTransformerHelper {
    //compose 操作符 线程调度工具类
    public static <T> FlowableTransformer<T, T> flowableIO2Main(
            final Context context) {

        return new FlowableTransformer<T, T>() {

            public Publisher<T> apply(Flowable<T> flowable) {
                // Flowable's observeOn uses its default buffer size, so backpressure still applies
                // between the io and main threads.
                return flowable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
            }
        };
    }


    public static <T> ObservableTransformer<T, T> observableIO2Main(
            final Context context) {

        return new ObservableTransformer<T, T>() {

            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // subscribeOn(...) is applied before observeOn(...); swapping the two calls changes
                // which scheduler each one sets.
                return upstream.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());

            }
        };
    }
}
