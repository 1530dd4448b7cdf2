/*
 * View type for the contribution screen; it declares no callbacks.
 */
package com.brivetro.literature.utils.mvp.contract;

import com.brivetro.literature.utils.mvp.presenter.MvpView;

public interface ContributeView extends MvpView {

}
