/*
 * Presenter for the book detail screen that loads a book and submits an order through BookService.
 * Each call opens a non-cancelable progress dialog and stores it in progressDialog, and the
 * callback dismisses it before reporting. Success goes to the view; an error becomes a Toast
 * showing the returned message.
 */
package com.brivetro.literature.utils.mvp.presenter;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.brivetro.literature.api.BookService;
import com.brivetro.literature.entity.CwBooksByBookIdBean;
import com.brivetro.literature.utils.mvp.contract.BookDetailPresenter;
import com.brivetro.literature.utils.mvp.contract.BookDetailView;

public class OrderJounrnalPresenter extends BasePresenter<BookDetailView>
        implements BookDetailPresenter {

    /**
     * Holds the progress dialog of the latest request; the callback reads it when that request
     * finishes.
     */
    private ProgressDialog progressDialog;
    private Context context;
    private BookService api;

    public OrderJounrnalPresenter(Context context) {
        this.context = context;
        api = new BookService(context);
    }

    @Override
    public void loadBook(String token) {
        progressDialog = showProgress("请稍等", "数据加载中");
        api.getBook(token, new BookService.BookCallback() {
            @Override
            public void onBookLoaded(CwBooksByBookIdBean success) {
                dismissProgress(progressDialog);
                // A null result still closes the dialog but leaves the view unchanged.
                if (success != null) {
                    // The view is read when the callback fires, not when the request starts.
                    view.showBook(success);
                }
            }

            @Override
            public void onError(String msg) {
                dismissProgress(progressDialog);
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void submitOrder(String token, String journalId, String bookName) {
        progressDialog = showProgress("请稍等", "数据加载中");
        api.evaluate(token, journalId, bookName,new BookService.EvaluateCallback() {
            @Override
            public void onError(String msg) {
                dismissProgress(progressDialog);
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess() {
                dismissProgress(progressDialog);
                // bookName is the captured argument, so the view gets the name the order was sent
                // with.
                view.showOrderSuccess(bookName);
            }
        });
    }

    protected ProgressDialog showProgress(String title, String message) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(title);
        progressDialog.setMessage(message);
        // Not cancelable, so the user cannot close it; only the callbacks close it.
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
