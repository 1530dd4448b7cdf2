/*
 * Binds the dialog_turn_page_pdf layout to two RadioButtons and the RadioGroup with id
 * rgTurnPageStyle. inflate builds the view tree and hands the root to bind. bind resolves
 * rbHorizontal, rbVertical and rgTurnPageStyle in that order. It returns a binding holding all
 * three views plus the root, or throws on the first id it cannot find.
 */
package com.brivetro.literature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brivetro.literature.R;

public final class DialogTurnPagePdfBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RadioButton horizontalRadio;

  @NonNull
  public final RadioButton verticalRadio;

  @NonNull
  public final RadioGroup styleRadioGroup;

  private DialogTurnPagePdfBinding(@NonNull RelativeLayout rootView,
      @NonNull RadioButton horizontalRadio, @NonNull RadioButton verticalRadio,
      @NonNull RadioGroup styleRadioGroup) {
    this.rootView = rootView;
    this.horizontalRadio = horizontalRadio;
    this.verticalRadio = verticalRadio;
    this.styleRadioGroup = styleRadioGroup;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTurnPagePdfBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is neither attached nor given layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTurnPagePdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_turn_page_pdf, parent, false);
    // With attachToParent true and a null parent, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTurnPagePdfBinding bind(@NonNull View rootView) {
    // Each view is looked up in turn; the first missing one is reported by its id name.
    String missingId;
    missingId: {
      missingId = "rbHorizontal";
      RadioButton horizontalRadio = rootView.findViewById(R.id.rbHorizontal);
      if (horizontalRadio == null) {
        break missingId;
      }

      missingId = "rbVertical";
      RadioButton verticalRadio = rootView.findViewById(R.id.rbVertical);
      if (verticalRadio == null) {
        break missingId;
      }

      missingId = "rgTurnPageStyle";
      RadioGroup styleRadioGroup = rootView.findViewById(R.id.rgTurnPageStyle);
      if (styleRadioGroup == null) {
        break missingId;
      }

      // The root itself must be a RelativeLayout, or this cast throws ClassCastException.
      return new DialogTurnPagePdfBinding((RelativeLayout) rootView, horizontalRadio, verticalRadio,
          styleRadioGroup);
    }
    // If only rgTurnPageStyle is absent, both radio buttons are found first and the thrown message
    // ends with rgTurnPageStyle.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
