package com.brivetro.literature.utils;

import android.app.Activity;
import android.widget.Toast;

/**
 * Holder of the toast helper LoginPromptHelper uses for the result dialog's messages.
 */
public class ShareUtils {

    public static class ToastHelper {
        private Activity activity;

        public ToastHelper(Activity activity) {
            this.activity = activity;
        }

        public void showToast(String msg) {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
