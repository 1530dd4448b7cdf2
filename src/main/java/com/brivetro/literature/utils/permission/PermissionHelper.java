/*
 * Wraps runtime permission requests for a FragmentActivity. Both requestPermission overloads store
 * the callback, then either report onGranted at once when nothing is missing or ask the system
 * with request code 0. The activity forwards the result to onRequestPermissionsResult, which
 * reports onGranted or shows a rationale popup for the denied entries. The popup's buttons call
 * cancel, or open this app's settings page and call onSettings. Only one callback is held, so a
 * new request replaces the one that a pending result will reach.
 */
package com.brivetro.literature.utils.permission;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.brivetro.literature.app.MyApplication;
import com.brivetro.literature.popup.TitledActionPopup;
import com.brivetro.literature.popup.TitledClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity 权限帮助类
 */
public class PermissionHelper {

    private FragmentActivity activity;

    /**
     * Replaced by every requestPermission call; onRequestPermissionsResult and the popup buttons
     * read it later.
     */
    private PermissionCallback callback;

    public PermissionHelper(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     *  申请权限，结果在 onRequestPermissionsResult 中给出
     */
    public void requestPermission(String permission, PermissionCallback callback) {
        this.callback = callback;
        if (ContextCompat.checkSelfPermission(activity,permission) != PackageManager.PERMISSION_GRANTED) {
            // When a rationale should be shown, the popup takes the place of the system request,
            // so the user can only go on through the settings button.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity,permission)) {
                showRationaleDialog(new String[]{permission});
            } else {
                ActivityCompat.requestPermissions(activity,new String[]{permission},0);
            }
        } else {
            if (callback != null) {
                callback.onGranted();
            }
        }
    }

    /**
     * Unlike the single-permission overload, this one never shows the rationale first; it requests
     * only the permissions still missing.
     */
    public void requestPermission(String[] permissions, PermissionCallback callback) {
        this.callback = callback;
        // A null or empty array returns without calling the callback at all.
        if (permissions != null && permissions.length > 0) {
            List<String> denies = new ArrayList<>();
            for (int i=0;i<permissions.length;i++) {
                if (ContextCompat.checkSelfPermission(activity, permissions[i])
                        !=  PackageManager.PERMISSION_GRANTED) {
                    denies.add(permissions[i]);
                }
            }
            if (denies.size() > 0) {
                String[] denys = new String[denies.size()];
                denies.toArray(denys);
                ActivityCompat.requestPermissions(activity,denys,0);
            } else {
                if (callback != null) {
                    callback.onGranted();
                }
            }
        }
    }

    /**
     * Builds the message by appending a label for each known permission, separated by "、" and
     * ending with "，". A permission other than RECORD_AUDIO, CAMERA or WRITE_EXTERNAL_STORAGE adds
     * no label but still adds a separator. For example, [CAMERA, RECORD_AUDIO] yields the camera
     * label, "、", the recording label, and then "，".
     */
    private void showRationaleDialog(String[] denys) {
        if (denys != null && denys.length > 0) {
            TitledActionPopup dialog = new TitledActionPopup(activity);
            String text = "\"外语通学生版\"需要使用您的\n";
            for (int i=0;i<denys.length;i++) {
                 switch (denys[i]) {
                     case Manifest.permission.RECORD_AUDIO:
                         text += "录音权限";
                         break;
                     case Manifest.permission.CAMERA:
                         text += "照相机权限";
                         break;
                     case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                         text += "sd卡存储权限";
                         break;
                 }
                 if (i < (denys.length - 1)) {
                     text += "、";
                 } else {
                     text += "，";
                 }
            }
            text += "\n前往设置点击\"设置\"按钮，\n不设置点击\"取消\"按钮！";
            dialog.setMessage(text);
            dialog.setLeftButtonText("取消");
            dialog.setMiddleButtonText("设置");
            // Cancel only notifies the callback; it does not request the permission again.
            dialog.setLeftListener(new TitledClickListener() {
                @Override
                public void onClick() {
                    if (callback != null) {
                        callback.cancel();
                    }
                }
            });
            dialog.setMiddleListener(new TitledClickListener() {
                @Override
                public void onClick() {
                    // The settings page opens first and onSettings follows; whatever the user does
                    // on that page is not reported back here.
                    openAppSettings();
                    if (callback != null) {
                        callback.onSettings();
                    }
                }
            });
            dialog.build();
            dialog.show();

        }
    }

    private void openAppSettings() {
        // The details-settings action needs a package URI to open this app's page, so it is built
        // from the application's package name.
        Uri packageURI = Uri.parse("package:"
                + MyApplication.getApplication().getPackageName());
        Intent intent = new Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                packageURI);
        activity.startActivity(intent);
    }

    /**
     * Must be forwarded from the activity's onRequestPermissionsResult. requestCode is not
     * checked, so any result reaches the stored callback. Any denied entry shows the rationale
     * dialog. Empty or mismatched arrays mean the request was interrupted and report nothing.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        List<String> denies = new ArrayList<>();
        // For example, permissions [CAMERA, RECORD_AUDIO] with results [GRANTED, DENIED] leave
        // only RECORD_AUDIO in denies, so the popup names only the recording permission.
        if (permissions != null && permissions.length > 0 && grantResults != null
                && grantResults.length > 0 && permissions.length == grantResults.length) {
            for (int i=0;i<permissions.length;i++) {
                if (grantResults[i] !=  PackageManager.PERMISSION_GRANTED) {
                    denies.add(permissions[i]);
                }
            }
        } else {
            return;
        }
        if (denies.size() > 0) {
            String[] denys = new String[denies.size()];
            denies.toArray(denys);
            showRationaleDialog(denys);
        } else {
            if (callback != null) {
                callback.onGranted();
            }
        }
    }
}
