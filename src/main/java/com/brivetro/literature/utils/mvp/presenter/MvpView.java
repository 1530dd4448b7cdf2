/*
 * Marker interface that a view implements so it can be attached to a presenter.
 */
package com.brivetro.literature.utils.mvp.presenter;

public interface MvpView {
}
