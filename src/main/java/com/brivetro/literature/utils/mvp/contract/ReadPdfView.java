/*
 * View callbacks for the PDF screen: show the loaded list, report that a read-mark request
 * finished, and show a load failure.
 */
package com.brivetro.literature.utils.mvp.contract;

import com.brivetro.literature.entity.CwStuBooksPdfsBean;
import com.brivetro.literature.utils.mvp.presenter.MvpView;

import java.util.List;

public interface ReadPdfView extends MvpView {
    void showPdfs(List<CwStuBooksPdfsBean> item);

    void onRecordComplete();

    void showLoadError();
}
