/*
 * Exposes an ImageView as the root view through getRoot, the one method the ViewBinding interface
 * declares.
 */
package com.brivetro.literature.databinding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private ImageView rootView;

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }
}
