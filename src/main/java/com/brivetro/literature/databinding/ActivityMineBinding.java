/*
 * Keeps only its LinearLayout root and exposes it through getRoot, satisfying the ViewBinding
 * interface.
 */
package com.brivetro.literature.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityMineBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
