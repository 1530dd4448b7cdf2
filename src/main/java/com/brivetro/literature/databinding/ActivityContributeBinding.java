/*
 * Binds R.layout.activity_contribute to typed fields. Both inflate overloads inflate that layout
 * and pass the root to bind. bind looks up twelve views by ID in a fixed order and throws as soon
 * as one is absent. All twelve must be present for bind to succeed, and the binding then exposes
 * seven of them as final public fields next to the LinearLayout root.
 */
package com.brivetro.literature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brivetro.literature.R;
import com.brivetro.literature.view.MyTypeface.TypefaceEditView;
import com.brivetro.literature.view.MyTypeface.TypefaceTextView;

public final class ActivityContributeBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to LinearLayout and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TypefaceEditView contributeNameEdit;

  @NonNull
  public final TypefaceTextView upPictureText;

  @NonNull
  public final ImageView contributeBackImage;

  @NonNull
  public final RelativeLayout upPictureLayout;

  @NonNull
  public final TypefaceEditView contributeContentEdit;

  @NonNull
  public final TextView contributeStartText;

  @NonNull
  public final TypefaceTextView contributeTypeText;

  /**
   * Private, so an instance exists only after bind has found every view.
   */
  private ActivityContributeBinding(@NonNull LinearLayout rootView,
      @NonNull TypefaceEditView contributeNameEdit, @NonNull TypefaceTextView upPictureText,
      @NonNull ImageView contributeBackImage, @NonNull RelativeLayout upPictureLayout,
      @NonNull ImageView releaseImg0, @NonNull ImageView releaseImg1,
      @NonNull LinearLayout releseImg0Layout, @NonNull LinearLayout releseImg1Layout,
      @NonNull TypefaceEditView contributeContentEdit, @NonNull TextView contributeStartText,
      @NonNull TypefaceTextView contributeTitleText, @NonNull TypefaceTextView contributeTypeText) {
    this.rootView = rootView;
    this.contributeNameEdit = contributeNameEdit;
    this.upPictureText = upPictureText;
    this.contributeBackImage = contributeBackImage;
    this.upPictureLayout = upPictureLayout;
    this.contributeContentEdit = contributeContentEdit;
    this.contributeStartText = contributeStartText;
    this.contributeTypeText = contributeTypeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContributeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root is left detached and the caller must add it to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContributeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the view is added by hand below. Passing true
    // for attachToParent with a null parent therefore fails at addView.
    View root = inflater.inflate(R.layout.activity_contribute, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContributeBinding bind(@NonNull View rootView) {
    // Each lookup records the name of the view before checking it, so that a failed
    // lookup leaves the block with the name of the missing view.
    String missingName;
    // Any break leaves this labelled block, skips the return and falls through to the throw with
    // the current missingName.
    missingId: {
      missingName = "etContributeName";
      TypefaceEditView contributeNameEdit = rootView.findViewById(R.id.etContributeName);
      if (contributeNameEdit == null) {
        break missingId;
      }

      missingName = "etUpPicture";
      TypefaceTextView upPictureText = rootView.findViewById(R.id.etUpPicture);
      if (upPictureText == null) {
        break missingId;
      }

      missingName = "ivContributeBack";
      ImageView contributeBackImage = rootView.findViewById(R.id.ivContributeBack);
      if (contributeBackImage == null) {
        break missingId;
      }

      missingName = "relUpPicture";
      RelativeLayout upPictureLayout = rootView.findViewById(R.id.relUpPicture);
      if (upPictureLayout == null) {
        break missingId;
      }

      missingName = "releaseImg0";
      ImageView releaseImg0 = rootView.findViewById(R.id.releaseImg0);
      if (releaseImg0 == null) {
        break missingId;
      }

      missingName = "releaseImg1";
      ImageView releaseImg1 = rootView.findViewById(R.id.releaseImg1);
      if (releaseImg1 == null) {
        break missingId;
      }

      missingName = "releseImg0Layout";
      LinearLayout releseImg0Layout = rootView.findViewById(R.id.releseImg0Layout);
      if (releseImg0Layout == null) {
        break missingId;
      }

      missingName = "releseImg1Layout";
      LinearLayout releseImg1Layout = rootView.findViewById(R.id.releseImg1Layout);
      if (releseImg1Layout == null) {
        break missingId;
      }

      missingName = "tvContributeContent";
      TypefaceEditView contributeContentEdit = rootView.findViewById(R.id.tvContributeContent);
      if (contributeContentEdit == null) {
        break missingId;
      }

      missingName = "tvContributeStart";
      TextView contributeStartText = rootView.findViewById(R.id.tvContributeStart);
      if (contributeStartText == null) {
        break missingId;
      }

      missingName = "tvContributeTitle";
      TypefaceTextView contributeTitleText = rootView.findViewById(R.id.tvContributeTitle);
      if (contributeTitleText == null) {
        break missingId;
      }

      missingName = "tvContributeType";
      TypefaceTextView contributeTypeText = rootView.findViewById(R.id.tvContributeType);
      if (contributeTypeText == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null.
      return new ActivityContributeBinding((LinearLayout) rootView, contributeNameEdit,
          upPictureText, contributeBackImage, upPictureLayout, releaseImg0, releaseImg1,
          releseImg0Layout, releseImg1Layout, contributeContentEdit, contributeStartText,
          contributeTitleText, contributeTypeText);
    }
    // Only the first missing view in lookup order is reported. If both relUpPicture and
    // tvContributeType are absent, the message ends with relUpPicture.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
