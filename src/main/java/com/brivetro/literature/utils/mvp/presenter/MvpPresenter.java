/*
 * Minimal presenter contract: a presenter receives its view through attachView.
 */
package com.brivetro.literature.utils.mvp.presenter;

public interface MvpPresenter<T extends MvpView> {

    void attachView(T view);
}
