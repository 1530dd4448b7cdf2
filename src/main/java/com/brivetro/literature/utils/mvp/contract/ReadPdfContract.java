/*
 * Presenter contract for loading PDF entries by token and marking one PDF as read.
 */
package com.brivetro.literature.utils.mvp.contract;

import com.brivetro.literature.utils.mvp.presenter.MvpPresenter;

public interface ReadPdfContract extends MvpPresenter<ReadPdfView> {
    void loadPdfs(String token);

    void markAsRead(String StudentPdfid);
}
