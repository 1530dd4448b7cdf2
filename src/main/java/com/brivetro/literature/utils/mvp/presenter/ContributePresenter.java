/*
 * Submits a contribution in two network steps and then shows a success popup. submitContribution
 * opens a modal progress dialog and stores the contribution, and its callback passes the returned
 * id to recallContribution. recallContribution makes the second call and, on success, closes the
 * dialog and shows the popup. An error in either step only closes the dialog.
 */
package com.brivetro.literature.utils.mvp.presenter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;

import com.brivetro.literature.activity.MyContributeActivity;
import com.brivetro.literature.api.NoteRepository;
import com.brivetro.literature.entity.ContributeBean;
import com.brivetro.literature.popup.TitledActionPopup;
import com.brivetro.literature.popup.TitledClickListener;
import com.brivetro.literature.utils.mvp.contract.ContributeContract;
import com.brivetro.literature.utils.mvp.contract.ContributeView;

/**
 * <p>描述：投稿提交presenter</p>
 */
public class ContributePresenter extends BasePresenter<ContributeView>
        implements ContributeContract {

    
    /**
     * This field is shared by both steps, so the dialog opened in submitContribution is the one
     * that recallContribution closes.
     */
    private ProgressDialog progressDialog;
    /**
     * Holds the popup currently shown; both button listeners dismiss the popup through this field.
     */
    private TitledActionPopup dialog;
    private Context context;
    private NoteRepository api;

    public ContributePresenter(Context context) {
        this.context = context;
        api = new NoteRepository(context);
    }

    /**
     * The listeners read the field, not this local, so the field is assigned before show; each
     * call replaces the previous popup in the field.
     */
    private void showSuccessPopup() {
        TitledActionPopup dialog = new TitledActionPopup(context);
        dialog.setTitle("恭喜您，投稿成功！");
        dialog.setMessage("但您的投稿还需审核，可至“学习园地”-\n" +
                "“我的投稿”查看投稿详情。");
        dialog.setPaddingBottom(20);
        dialog.setPaddingLeft(20);
        dialog.setPaddingRight(20);
        dialog.setMiddleButtonText("再次投稿");
        dialog.setMiddleTextColor("#10A2FF");
        dialog.setLeftButtonText("返回");
        dialog.setLeftTextColor("#333333");
        dialog.setMiddleListener(new TitledClickListener() {
            @Override
            public void onClick() {
                ContributePresenter.this.dialog.dismiss();
            }
        });
        dialog.setLeftListener(new TitledClickListener() {
            @Override
            public void onClick() {
                ContributePresenter.this.dialog.dismiss();
                // Returning dismisses the popup and then opens MyContributeActivity.
                context.startActivity(new Intent(context,MyContributeActivity.class));
            }
        });
        dialog.build();
        this.dialog = dialog;
        dialog.show();
    }

    protected ProgressDialog showProgress(String title, String message) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(title);
        progressDialog.setMessage(message);
        // Not cancelable, so the user cannot close it while the request runs; only dismissProgress
        // closes it.
        progressDialog.setCancelable(false);
        progressDialog.show();
        return progressDialog;
    }

    protected void dismissProgress(ProgressDialog progressDialog) {
        // The guards allow a call with null or with a dialog that is already closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    @Override
    public void submitContribution(int id, String title, String _content, String _picArtga) {
        progressDialog = showProgress("请稍等", "数据加载中");
        api.storeContributionDetail(id, title, _content, _picArtga, new NoteRepository.ContributionDetailCallback() {
            @Override
            public void onDetailLoaded(ContributeBean success) {
                // The dialog stays open here; recallContribution closes it when the second step
                // ends.
                recallContribution(success.getId());
            }

            @Override
            public void onError(String msg) {
                dismissProgress(progressDialog);
            }
        });
    }


    /**
     * This second step is also public. It reads progressDialog set by submitContribution; if it is
     * called before any submit, the field is null and the guard skips dismissal.
     */
    public void recallContribution(int id) {
        api.addContributions(id, new NoteRepository.AddContributionsCallback() {
            @Override
            public void onError(String msg) {
                dismissProgress(progressDialog);
            }

            @Override
            public void onSuccess() {
                dismissProgress(progressDialog);
                showSuccessPopup();
            }
        });
    }


}
