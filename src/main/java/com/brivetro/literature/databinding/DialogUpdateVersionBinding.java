/*
 * Exposes a RelativeLayout as the root view through getRoot, the single method that the
 * ViewBinding interface declares.
 */
package com.brivetro.literature.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogUpdateVersionBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
