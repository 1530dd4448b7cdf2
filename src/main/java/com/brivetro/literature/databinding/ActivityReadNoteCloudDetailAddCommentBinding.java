/*
 * Implements ViewBinding with one private LinearLayout field, which getRoot returns unchanged as
 * the binding's root view.
 */
package com.brivetro.literature.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityReadNoteCloudDetailAddCommentBinding implements ViewBinding {
  @NonNull
  private LinearLayout root;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }
}
