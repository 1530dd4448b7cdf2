/*
 * Hides the soft keyboard for whichever view holds focus in the given activity.
 */
package com.brivetro.literature.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {
    public static boolean hideKeyboard(Activity activity) {
        if (activity == null) {
            return false;
        }
        View v = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Returns true only when both a focused view and the input method service exist and a hide
        // request was sent. Otherwise it returns false, including for a null activity.
        if ((imm != null) && (v != null)) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            return true;
        }
        return false;
    }
}
