/*
 * Shows a result dialog for one activity. Its save action snapshots a view and then shows a
 * spinner that blocks input for two seconds. Dismissing the dialog logs the user out. showPrompt
 * has to run first, because it installs both the result listener and the dismiss listener, and
 * each later call replaces them. When the dialog is dismissed, either by the user or by the timer
 * thread in showProgress, the stored password under the defaultUser preferences is blanked and the
 * login screen opens. So once a save's timer closes the dialog, the flow ends at login.
 */
package com.brivetro.literature.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;

import com.brivetro.literature.activity.LoginActivity;
import com.brivetro.literature.view.ResultDialog;

/**
 * 登录提示辅助类
 * <p>封装了登录提示框的显示逻辑，包括：
 * <ul>
 *     <li>显示结果弹窗（ResultDialog）</li>
 *     <li>保存视图为图像并显示加载进度</li>
 *     <li>清除本地密码并跳转到登录界面（when dialog 被Dismiss）</li>
 * </ul>
 * </p>
 */
public class LoginPromptHelper {
    /** 上下文活动引用，用于显示Dialog与Toast */
    private Activity activity;

    /** 结果弹窗实例 */
    private ResultDialog resultDialog;

    /** 进度对话框，用于长时间操作等待显示 */
    private ProgressDialog progressDialog;

    /** Toast帮助器 */
    private ShareUtils.ToastHelper dialogToastHelper;
    /**
     * 构造方法用于创建并初始化ResultDialog
     */
    public LoginPromptHelper(Activity activity) {
        this.activity = activity;
        // One dialog is created per helper and reused by every showPrompt call, which is why the
        // listeners are reattached there rather than here.
        resultDialog = new ResultDialog(activity);
    }
    /**
     * 显示带有标题和内容的提示信息，并设置结果弹窗的回调与关闭监听。
     *
     * @param title 提示标题
     * @param content 提示内容
     */
    public void showPrompt(String title, String content) {
        resultDialog.showResult(title,content);
        resultDialog.setResultListener(new ResultDialog.ResultListener() {
            @Override
            public void onSave(View view) {
                // The snapshot is saved synchronously on the calling thread before the spinner
                // appears.
                saveViewBitmap(view, activity);
                showProgress();
            }
            @Override
            public void onMessage(String msg) {
                // The toast helper is built on the first message and then reused for every later
                // one.
                if (dialogToastHelper == null) {
                    dialogToastHelper = new ShareUtils.ToastHelper(activity);
                }
                dialogToastHelper.showToast(msg);
            }
        });
        resultDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The password is cleared by writing an empty string under its key rather than
                // removing the key.
                SharedPrefsHelper sharedPrefsHelper = new SharedPrefsHelper(activity, "defaultUser");
                sharedPrefsHelper.putString("passwordForTv", "");
                //跳转登录界面
                LoginActivity.startLogin(activity,false);
            }
        });
    }
    /**
     * 显示加载进度对话框，并在约两秒后于后台线程中关闭对话框和结果窗口。
     */
    public void showProgress(){
        progressDialog = new ProgressDialog(activity);
        progressDialog.setTitle("请稍等");
        progressDialog.setMessage("结果加载中...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Neither the back key nor a touch outside closes the spinner; only the timer thread below
        // does.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The wait runs on its own thread so the spinner keeps animating. If the sleep
                    // is interrupted, neither dialog is closed.
                    Thread.sleep(2000);
                    // The null and isShowing checks let the timer skip a result dialog the user
                    // has already closed. Dismissing it here fires the logout listener set in
                    // showPrompt.
                    if (resultDialog!=null&&resultDialog.isShowing()){
                        resultDialog.dismiss();
                    }
                    progressDialog.dismiss();
                }catch (InterruptedException e){
                    e.printStackTrace();
                }
            }
        }).start();
    }
    /**
     * 将给定的View保存为Bitmap图像文件。
     *
     * @param view 待保存的视图对象
     * @param context 上下文环境，用于操作存储设备
     */
    private void saveViewBitmap(View view, Activity context) {
        // The cache is enabled and built first so getDrawingCache returns a bitmap of the view. It
        // is then disabled and destroyed once the bitmap has been handed to the saver.
        view.setDrawingCacheEnabled(true);		//开启View绘图缓存。
        view.buildDrawingCache();
        BitmapSaver.saveBitmap(context, view.getDrawingCache() );
        view.setDrawingCacheEnabled(false);
        view.destroyDrawingCache();
    }
}
