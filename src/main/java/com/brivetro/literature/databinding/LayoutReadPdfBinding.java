/*
 * Holds typed references to a RelativeLayout root and nine child views, so callers reach them
 * without repeated findViewById calls. Building one goes through the static bind method: it
 * searches the given root and its descendants for each child by ID, then either passes every found
 * view to the private constructor or throws, naming the first ID it could not find. After that,
 * getRoot returns the very view bind was given, and the final fields keep pointing at the same
 * children for the binding's whole lifetime.
 */
package com.brivetro.literature.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.brivetro.literature.R;
import com.brivetro.literature.view.MyTypeface.TypefaceTextView;

public final class LayoutReadPdfBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final RelativeLayout progressLayout;

  @NonNull
  public final RelativeLayout topBottomLayout;

  @NonNull
  public final SeekBar progressSeekBar;

  @NonNull
  public final TypefaceTextView backgroundText;

  @NonNull
  public final TypefaceTextView directoryText;

  @NonNull
  public final TextView nextText;

  @NonNull
  public final TextView previousText;

  @NonNull
  public final TypefaceTextView turnPageText;

  /**
   * Only bind calls this, and only once every lookup has returned non-null, so each field here
   * holds a live child of rootView.
   */
  private LayoutReadPdfBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backImage,
      @NonNull RelativeLayout progressLayout, @NonNull RelativeLayout topBottomLayout,
      @NonNull SeekBar progressSeekBar, @NonNull TypefaceTextView backgroundText,
      @NonNull TypefaceTextView directoryText, @NonNull TextView nextText,
      @NonNull TextView previousText, @NonNull TypefaceTextView turnPageText) {
    this.rootView = rootView;
    this.backImage = backImage;
    this.progressLayout = progressLayout;
    this.topBottomLayout = topBottomLayout;
    this.progressSeekBar = progressSeekBar;
    this.backgroundText = backgroundText;
    this.directoryText = directoryText;
    this.nextText = nextText;
    this.previousText = previousText;
    this.turnPageText = turnPageText;
  }

  /**
   * Lookups run in a fixed order: ivBack, rlProgress, rlTopBottom, seekbar, tvBg, tvDirectory,
   * tvNext, tvPrevious, tvTurnPage. If both tvBg and tvNext are absent, the message names tvBg,
   * because the search stops at the first failure.
   */
  @NonNull
  public static LayoutReadPdfBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is named in the exception.
    String missingId;
    // The labeled block lets each failed check jump straight to the single throw below, skipping
    // construction entirely.
    missingId: {
      ImageView backImage = rootView.findViewById(R.id.ivBack);
      if (backImage == null) {
        missingId = "ivBack";
        break missingId;
      }

      RelativeLayout progressLayout = rootView.findViewById(R.id.rlProgress);
      if (progressLayout == null) {
        missingId = "rlProgress";
        break missingId;
      }

      RelativeLayout topBottomLayout = rootView.findViewById(R.id.rlTopBottom);
      if (topBottomLayout == null) {
        missingId = "rlTopBottom";
        break missingId;
      }

      SeekBar progressSeekBar = rootView.findViewById(R.id.seekbar);
      if (progressSeekBar == null) {
        missingId = "seekbar";
        break missingId;
      }

      TypefaceTextView backgroundText = rootView.findViewById(R.id.tvBg);
      if (backgroundText == null) {
        missingId = "tvBg";
        break missingId;
      }

      TypefaceTextView directoryText = rootView.findViewById(R.id.tvDirectory);
      if (directoryText == null) {
        missingId = "tvDirectory";
        break missingId;
      }

      TextView nextText = rootView.findViewById(R.id.tvNext);
      if (nextText == null) {
        missingId = "tvNext";
        break missingId;
      }

      TextView previousText = rootView.findViewById(R.id.tvPrevious);
      if (previousText == null) {
        missingId = "tvPrevious";
        break missingId;
      }

      TypefaceTextView turnPageText = rootView.findViewById(R.id.tvTurnPage);
      if (turnPageText == null) {
        missingId = "tvTurnPage";
        break missingId;
      }

      // The root is cast to RelativeLayout without a check, so a root of another type throws
      // ClassCastException here, after all nine lookups have succeeded.
      return new LayoutReadPdfBinding((RelativeLayout) rootView, backImage, progressLayout,
          topBottomLayout, progressSeekBar, backgroundText, directoryText, nextText, previousText,
          turnPageText);
    }
    // This line is reached only through a break, so missingId is always set; a missing seekbar,
    // for example, gives the message "Missing required view with ID: seekbar".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Returns the same view object passed to bind, now typed as RelativeLayout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
