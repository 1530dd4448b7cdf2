/*
 * No-argument callback that MessagePopupBuilder runs after its popup window is dismissed.
 */
package com.brivetro.literature.view;

public interface DismissCallback {
    void onDismiss();
}
