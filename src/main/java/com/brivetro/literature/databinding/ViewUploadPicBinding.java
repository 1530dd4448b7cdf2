/*
 * Keeps the LinearLayout root of its layout, and getRoot returns it with that type, so callers get
 * LinearLayout methods without casting.
 */
package com.brivetro.literature.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewUploadPicBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
