/*
 * Implements ViewBinding with one private RelativeLayout field, which getRoot returns unchanged as
 * the binding's root view.
 */
package com.brivetro.literature.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityMyNoteDetailBinding implements ViewBinding {
  @NonNull
  private RelativeLayout root;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }
}
