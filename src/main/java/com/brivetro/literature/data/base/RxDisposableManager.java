/*
 * Contract for tagging RxJava Disposables and disposing one or all of them.
 */
package com.brivetro.literature.data.base;

import io.reactivex.disposables.Disposable;

public interface RxDisposableManager<T> {
    void add(T tag, Disposable disposable);

    void cancel(T tag);

    void cancelAll();

    void remove(T tag);
}
