/*
 * Implements the ViewBinding contract for a layout rooted in a RelativeLayout, and getRoot returns
 * that stored root view unchanged.
 */
package com.brivetro.literature.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class InclubMasterpiecesBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
