package com.brivetro.literature.data.base;

import android.util.ArrayMap;

import d.a.p.b;

import java.util.Map;

/**
 * @describe:RxDisposableManagerImpl
 */

public class RxDisposableManagerImpl implements RxDisposableManager {

    private Map<Object, b> map;

    /**
     * Holder idiom: the instance is built on the first getInstance call, under the JVM's
     * class-initialisation guarantee.
     */
    public static RxDisposableManagerImpl getInstance() {
        return RxDisposableManagerImpl.SingletonHolder.instance;
    }

    private RxDisposableManagerImpl() {
    }

    @Override
    public void add(Object tag, b disposable) {
        // The map is created lazily on the first add. ArrayMap is not synchronised.
        if (map == null) {
            map = new ArrayMap<>();
        }
        // Adding again under the same tag replaces the earlier handle without disposing it.
        map.put(tag, disposable);
    }

    @Override
    public void cancel(Object tag) {
        if (map == null) {
            return;
        }
        // cancel disposes but keeps the entry; call remove to drop it.
        b disposable = map.get(tag);
        if (disposable != null && !disposable.a()) {
            disposable.dispose();
        }
    }

    @Override
    public void cancelAll() {
        if (map == null || map.isEmpty()) {
            return;
        }
        // cancelAll disposes every live handle but leaves them all in the map.
        for (b disposable : map.values()) {
            if (disposable != null && !disposable.a()) {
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
