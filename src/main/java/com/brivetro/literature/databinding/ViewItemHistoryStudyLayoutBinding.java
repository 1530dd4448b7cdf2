/*
 * Implements ViewBinding with a LinearLayout as root, and getRoot hands back the held view exactly
 * as it is stored.
 */
package com.brivetro.literature.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewItemHistoryStudyLayoutBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
