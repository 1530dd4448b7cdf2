/*
 * Exposes a LinearLayout as the root view through getRoot, the single method that the ViewBinding
 * interface declares.
 */
package com.brivetro.literature.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogPurchaseManyLayoutBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
