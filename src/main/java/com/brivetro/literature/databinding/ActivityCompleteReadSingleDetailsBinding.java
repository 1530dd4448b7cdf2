/*
 * Binding with a RelativeLayout root as its only state, returned from getRoot with the narrowed
 * RelativeLayout type.
 */
package com.brivetro.literature.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityCompleteReadSingleDetailsBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
