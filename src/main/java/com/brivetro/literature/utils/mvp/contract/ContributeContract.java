/*
 * Presenter contract for submitting a contribution, whose results go to a ContributeView.
 */
package com.brivetro.literature.utils.mvp.contract;

import com.brivetro.literature.utils.mvp.presenter.MvpPresenter;

public interface ContributeContract extends MvpPresenter<ContributeView> {
    void submitContribution(int id,String title,String _content,String _picArtga);
}
