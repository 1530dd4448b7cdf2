/*
 * Callbacks for a permission request: granted, cancelled, or sent to settings.
 */
package com.brivetro.literature.utils.permission;

/**
 * 权限申请回调接口
 */
public interface PermissionCallback {
    void onGranted();

    void cancel();

    void onSettings();
}
