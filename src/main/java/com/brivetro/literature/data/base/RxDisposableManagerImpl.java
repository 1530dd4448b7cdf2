/*
 * Keeps one process-wide map from tags to RxJava Disposables. The holder class creates the
 * instance on the first getInstance(), and the first add creates the ArrayMap. cancel and
 * cancelAll dispose but keep their entries, while remove drops an entry without disposing it, so
 * fully releasing a tag takes both calls. ArrayMap is not synchronized.
 */
package com.brivetro.literature.data.base;

import android.util.ArrayMap;

import io.reactivex.disposables.Disposable;

import java.util.Map;

/**
 * @describe:RxDisposableManagerImpl
 */

public class RxDisposableManagerImpl implements RxDisposableManager {

    private Map<Object, Disposable> map;

    public static RxDisposableManagerImpl getInstance() {
        return RxDisposableManagerImpl.SingletonHolder.instance;
    }

    private RxDisposableManagerImpl() {
    }

    @Override
    public void add(Object tag, Disposable disposable) {
        if (map == null) {
            map = new ArrayMap<>();
        }
        // A second add under the same tag replaces the earlier Disposable without disposing it.
        map.put(tag, disposable);
    }

    @Override
    public void cancel(Object tag) {
        if (map == null) {
            return;
        }
        Disposable disposable = map.get(tag);
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void cancelAll() {
        if (map == null || map.isEmpty()) {
            return;
        }
        for (Disposable disposable : map.values()) {
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    @Override
    public void remove(Object tag) {
        if (map != null) {
            map.remove(tag);
        }
    }

    private static class SingletonHolder {
        private static RxDisposableManagerImpl instance = new RxDisposableManagerImpl();
    }
}
