/*
 * Holds the RelativeLayout root of its layout; getRoot returns it with that narrower type, so no
 * cast from View is needed.
 */
package com.brivetro.literature.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewShareLongImageLayoutBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
