/*
 * Presenter for the PDF screen that fetches PDF entries through BookService and reports read
 * marks. loadPdfs shows a progress dialog while it requests with the fixed arguments 1 and 800. It
 * then hands the list to the view, or on error shows a Toast and calls showLoadError. markAsRead
 * shows no dialog and calls onRecordComplete on success and on error alike.
 */
package com.brivetro.literature.utils.mvp.presenter;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.brivetro.literature.api.BookService;
import com.brivetro.literature.entity.CwStuBooksPdfsBean;
import com.brivetro.literature.utils.StorageUtils;
import com.brivetro.literature.utils.mvp.contract.ReadPdfContract;
import com.brivetro.literature.utils.mvp.contract.ReadPdfView;

import java.util.List;

public class ReadPdfPresenter extends BasePresenter<ReadPdfView>
        implements ReadPdfContract {

    private ProgressDialog progressDialog;
    private Context context;
    private BookService api;

    /**
     * Built once in the constructor as the StorageUtils internal save path with "books/" appended.
     */
    protected String baseUrl;

    public ReadPdfPresenter(Context context) {
        this.context = context;
        api = new BookService(context);
        baseUrl = StorageUtils.getInternalSavePath(0L);
        baseUrl += "books/";
    }

    @Override
    public void loadPdfs(String token) {
        progressDialog = showProgress("请稍等", "数据加载中");
        api.getStuBookPdfs(token, 1, 800, new BookService.PdfsCallback() {
            @Override
            public void onPdfsLoaded(List<CwStuBooksPdfsBean> items) {
                dismissProgress(progressDialog);
                // A null list closes the dialog without calling the view; an empty list is still
                // passed on.
                if (items != null) {
                    view.showPdfs(items);
                }
            }

            @Override
            public void onError(String msg) {
                dismissProgress(progressDialog);
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                // The error path also notifies the view, after the Toast.
                view.showLoadError();
            }
        });
    }

    @Override
    public void markAsRead(String StudentPdfid) {
        api.markArticleRead(StudentPdfid, new BookService.ReadCallback() {
            @Override
            public void onSuccess() {
                view.onRecordComplete();
            }

            @Override
            public void onError(String msg) {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                // The view is told that the request finished even on failure, so it can go on the
                // same way in both cases; the error appears only as a Toast.
                view.onRecordComplete();
            }
        });

    }

    protected ProgressDialog showProgress(String title, String message) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(title);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.show();
        return progressDialog;
    }

    protected void dismissProgress(ProgressDialog progressDialog) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
