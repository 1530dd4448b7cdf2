/*
 * Binds the activity_read_pdf layout to typed view references. inflate builds the tree from that
 * layout and hands its root to bind, which finds a Banner, a FrameLayout and a TextView by id.
 * bind returns a binding holding all three views and the root, or throws if any of them is absent.
 */
package com.brivetro.literature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brivetro.literature.R;
import com.youth.banner.Banner;

public final class ActivityReadPdfBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Banner banner;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final TextView pageNumberText;

  private ActivityReadPdfBinding(@NonNull RelativeLayout rootView, @NonNull Banner banner,
      @NonNull FrameLayout frameLayout, @NonNull TextView pageNumberText) {
    this.rootView = rootView;
    this.banner = banner;
    this.frameLayout = frameLayout;
    this.pageNumberText = pageNumberText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReadPdfBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is not attached and has no parent to derive layout params
    // from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReadPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_read_pdf, parent, false);
    // With attachToParent true and a null parent, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReadPdfBinding bind(@NonNull View rootView) {
    // Each view is looked up in turn; the first missing one is reported by its id name.
    String missingId;
    missingId: {
      missingId = "banner";
      Banner banner = rootView.findViewById(R.id.banner);
      if (banner == null) {
        break missingId;
      }

      missingId = "fl";
      FrameLayout frameLayout = rootView.findViewById(R.id.fl);
      if (frameLayout == null) {
        break missingId;
      }

      missingId = "tvPdfPage";
      TextView pageNumberText = rootView.findViewById(R.id.tvPdfPage);
      if (pageNumberText == null) {
        break missingId;
      }

      // The root itself must be a RelativeLayout, or this cast throws ClassCastException.
      return new ActivityReadPdfBinding((RelativeLayout) rootView, banner, frameLayout,
          pageNumberText);
    }
    // Reached only through a break. For example, if banner is found but fl is not, missingId is
    // "fl", tvPdfPage is never looked up, and the message ends with fl.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
