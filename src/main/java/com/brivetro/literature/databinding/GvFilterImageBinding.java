/*
 * Exposes a SquareRelativeLayout from com.luck.picture.lib.widget as the root view through
 * getRoot, the one method ViewBinding declares.
 */
package com.brivetro.literature.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.luck.picture.lib.widget.SquareRelativeLayout;

public final class GvFilterImageBinding implements ViewBinding {
  @NonNull
  private SquareRelativeLayout rootView;

  @Override
  @NonNull
  public SquareRelativeLayout getRoot() {
    return rootView;
  }
}
