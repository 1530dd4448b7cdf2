/*
 * Binds the dialog_directory_pdf layout to a close ImageView, a RecyclerView and a
 * TypefaceTextView title. inflate creates the tree from that layout and defers to bind. bind looks
 * up ivClose, rlvDirectory and tvTitle under the root in that order, then either returns a full
 * binding or throws naming the first missing id.
 */
package com.brivetro.literature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.brivetro.literature.R;
import com.brivetro.literature.view.MyTypeface.TypefaceTextView;

public final class DialogDirectoryPdfBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final RecyclerView directoryList;

  @NonNull
  public final TypefaceTextView titleText;

  private DialogDirectoryPdfBinding(@NonNull RelativeLayout rootView, @NonNull ImageView closeIcon,
      @NonNull RecyclerView directoryList, @NonNull TypefaceTextView titleText) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.directoryList = directoryList;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDirectoryPdfBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is neither attached nor given layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDirectoryPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_directory_pdf, parent, false);
    // With attachToParent true and a null parent, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDirectoryPdfBinding bind(@NonNull View rootView) {
    // Each view is looked up in turn; the first missing one is reported by its id name.
    String missingId;
    missingId: {
      missingId = "ivClose";
      ImageView closeIcon = rootView.findViewById(R.id.ivClose);
      if (closeIcon == null) {
        break missingId;
      }

      missingId = "rlvDirectory";
      RecyclerView directoryList = rootView.findViewById(R.id.rlvDirectory);
      if (directoryList == null) {
        break missingId;
      }

      missingId = "tvTitle";
      TypefaceTextView titleText = rootView.findViewById(R.id.tvTitle);
      if (titleText == null) {
        break missingId;
      }

      // The root itself must be a RelativeLayout, or this cast throws ClassCastException.
      return new DialogDirectoryPdfBinding((RelativeLayout) rootView, closeIcon, directoryList,
          titleText);
    }
    // For a layout that has ivClose and rlvDirectory but no tvTitle, the message reads Missing
    // required view with ID: tvTitle. A missing ivClose stops at the first lookup instead.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
