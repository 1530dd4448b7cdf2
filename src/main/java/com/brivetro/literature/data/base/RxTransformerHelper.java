package com.brivetro.literature.data.base;

import android.content.Context;

import d.a.d_2;
import d.a.e_2;
import d.a.g_2;
import d.a.j;
import d.a.k;

import f.a.a;

/**
 * @describe:RxTransformerHelper 线程调度
 */

public class RxTransformerHelper {
    //compose 操作符 线程调度工具类
    public static <T> e_2<T, T> flowableIO2Main(
            final Context context) {

        // The context argument is not used by either transformer.
        return new e_2<T, T>() {

            public a<T> apply(d_2<T> flowable) {
                return flowable.b(d.a.u.a.b())
                        .a(d.a.o.b.a.a());
            }
        };
    }


    public static <T> k<T, T> observableIO2Main(
            final Context context) {

        return new k<T, T>() {

            @Override
            public j<T> apply(g_2<T> upstream) {
                // b(...) is applied before a(...); swapping the two calls changes which scheduler
                // each one sets.
                return upstream.b(d.a.u.a.b()).a(d.a.o.b.a.a());

            }
        };
    }
}
