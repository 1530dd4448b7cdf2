/*
 * Binds the dialog_bg_pdf layout. inflate builds the tree and passes its root to bind, which looks
 * up ten views in a fixed order: two ImageViews, RadioButtons rb1 to rb6, a RadioGroup and a
 * SeekBar. bind throws on the first view that is absent. The resulting binding exposes the two
 * brightness icons and the SeekBar as final fields next to the root.
 */
package com.brivetro.literature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brivetro.literature.R;

public final class DialogBgPdfBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView brightBigIcon;

  @NonNull
  public final ImageView brightSmallIcon;

  /**
   * Holds the view found under id seekBar; the constructor receives it as seekBar and stores it
   * under this name.
   */
  @NonNull
  public final SeekBar brightnessSeekBar;

  private DialogBgPdfBinding(@NonNull RelativeLayout rootView, @NonNull ImageView brightBigIcon,
      @NonNull ImageView brightSmallIcon, @NonNull RadioButton rb1, @NonNull RadioButton rb2,
      @NonNull RadioButton rb3, @NonNull RadioButton rb4, @NonNull RadioButton rb5,
      @NonNull RadioButton rb6, @NonNull RadioGroup rg, @NonNull SeekBar seekBar) {
    this.rootView = rootView;
    this.brightBigIcon = brightBigIcon;
    this.brightSmallIcon = brightSmallIcon;
    this.brightnessSeekBar = seekBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBgPdfBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is neither attached nor given layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBgPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached; attachToParent is carried out by the explicit addView below, not by the
    // inflater.
    View root = inflater.inflate(R.layout.dialog_bg_pdf, parent, false);
    // With attachToParent true and a null parent, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBgPdfBinding bind(@NonNull View rootView) {
    // Each view is looked up in turn; the first missing one is reported by its id name.
    String missingId;
    // A break from this labeled block skips the return and lands on the throw. missingId still
    // holds the name assigned just before the failed lookup.
    missingId: {
      missingId = "ivBrightBig";
      ImageView brightBigIcon = rootView.findViewById(R.id.ivBrightBig);
      if (brightBigIcon == null) {
        break missingId;
      }

      missingId = "ivBrightSmall";
      ImageView brightSmallIcon = rootView.findViewById(R.id.ivBrightSmall);
      if (brightSmallIcon == null) {
        break missingId;
      }

      // The radio buttons are checked from rb1 to rb6, then rg. For example, if the layout lacks
      // rb4, rb1 to rb3 are found and the message ends with rb4. rb5, rb6, rg and seekBar are then
      // never looked up.
      missingId = "rb1";
      RadioButton rb1 = rootView.findViewById(R.id.rb1);
      if (rb1 == null) {
        break missingId;
      }

      missingId = "rb2";
      RadioButton rb2 = rootView.findViewById(R.id.rb2);
      if (rb2 == null) {
        break missingId;
      }

      missingId = "rb3";
      RadioButton rb3 = rootView.findViewById(R.id.rb3);
      if (rb3 == null) {
        break missingId;
      }

      missingId = "rb4";
      RadioButton rb4 = rootView.findViewById(R.id.rb4);
      if (rb4 == null) {
        break missingId;
      }

      missingId = "rb5";
      RadioButton rb5 = rootView.findViewById(R.id.rb5);
      if (rb5 == null) {
        break missingId;
      }

      missingId = "rb6";
      RadioButton rb6 = rootView.findViewById(R.id.rb6);
      if (rb6 == null) {
        break missingId;
      }

      missingId = "rg";
      RadioGroup rg = rootView.findViewById(R.id.rg);
      if (rg == null) {
        break missingId;
      }

      missingId = "seekBar";
      SeekBar seekBar = rootView.findViewById(R.id.seekBar);
      if (seekBar == null) {
        break missingId;
      }

      // The root itself must be a RelativeLayout, or this cast throws ClassCastException.
      return new DialogBgPdfBinding((RelativeLayout) rootView, brightBigIcon, brightSmallIcon, rb1,
          rb2, rb3, rb4, rb5, rb6, rg, seekBar);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
