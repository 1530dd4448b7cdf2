/*
 * Holds the attached view. On the owner's ON_DESTROY event it clears the view, clears any
 * disposables and unregisters itself from that lifecycle. Subclasses read view directly, so it is
 * null before attachView and after detachView.
 */
package com.brivetro.literature.utils.mvp.presenter;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

public class BasePresenter<T extends MvpView> implements MvpPresenter<T>, LifecycleObserver {

    protected T view;
    private io.reactivex.disposables.CompositeDisposable disposables;


    private void disposeAll() {
        if (disposables != null) {
            disposables.clear();
            disposables = null;
        }
    }

    @Override
    public void attachView(T view) {
        this.view = view;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void destory(LifecycleOwner lifecycleOwner) {
        detachView();
        lifecycleOwner.getLifecycle().removeObserver(this);
    }

    public void detachView() {
        view = null;
        disposeAll();
    }
}
