/*
 * Binds the note-extract detail layout. inflate reads R.layout.activity_note_extract_detail,
 * attaches it to the parent only on request, and passes the root to bind. bind resolves eight
 * child IDs in order and throws a NullPointerException naming the first absent one. The resulting
 * binding exposes the RelativeLayout root and six of those children as public fields.
 */
package com.brivetro.literature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brivetro.literature.R;
import com.brivetro.literature.view.MyTypeface.TypefaceTextView;

public final class ActivityNoteExtractDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final LinearLayout noteLayout;

  /**
   * bookText, noteText and shareText are TypefaceTextView, while readText is a plain TextView.
   * Each layout view must be an instance of its field's type, or the typed assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final TypefaceTextView bookText;

  @NonNull
  public final TypefaceTextView noteText;

  @NonNull
  public final TextView readText;

  @NonNull
  public final TypefaceTextView shareText;

  /**
   * rlHead and svBook arrive from bind but are not stored. bind still fails when either of their
   * IDs is absent.
   */
  private ActivityNoteExtractDetailBinding(@NonNull RelativeLayout root,
      @NonNull ImageView backButton, @NonNull LinearLayout noteLayout,
      @NonNull RelativeLayout rlHead, @NonNull ScrollView svBook,
      @NonNull TypefaceTextView bookText, @NonNull TypefaceTextView noteText,
      @NonNull TextView readText, @NonNull TypefaceTextView shareText) {
    this.root = root;
    this.backButton = backButton;
    this.noteLayout = noteLayout;
    this.bookText = bookText;
    this.noteText = noteText;
    this.readText = readText;
    this.shareText = shareText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityNoteExtractDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so no layout params come from a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNoteExtractDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive layout params from it while
    // still returning the layout's own root for bind.
    View root = inflater.inflate(R.layout.activity_note_extract_detail, parent, false);
    // parent must be non-null here, because addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNoteExtractDetailBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by name.
    String missingId;
    // For instance, if svNoteExtractDetailBook and tvNoteExtractDetailRead are both absent, the
    // first three lookups pass and the break happens at svNoteExtractDetailBook. Only that name
    // reaches the exception.
    missingId: {
      missingId = "ivNoteExtractDetailBack";
      ImageView backButton = rootView.findViewById(R.id.ivNoteExtractDetailBack);
      if (backButton == null) {
        break missingId;
      }

      missingId = "llNoteExtractDetailNote";
      LinearLayout noteLayout = rootView.findViewById(R.id.llNoteExtractDetailNote);
      if (noteLayout == null) {
        break missingId;
      }

      missingId = "rlNoteExtractDetailHead";
      RelativeLayout rlHead = rootView.findViewById(R.id.rlNoteExtractDetailHead);
      if (rlHead == null) {
        break missingId;
      }

      missingId = "svNoteExtractDetailBook";
      ScrollView svBook = rootView.findViewById(R.id.svNoteExtractDetailBook);
      if (svBook == null) {
        break missingId;
      }

      missingId = "tvNoteExtractDetailBook";
      TypefaceTextView bookText = rootView.findViewById(R.id.tvNoteExtractDetailBook);
      if (bookText == null) {
        break missingId;
      }

      missingId = "tvNoteExtractDetailNote";
      TypefaceTextView noteText = rootView.findViewById(R.id.tvNoteExtractDetailNote);
      if (noteText == null) {
        break missingId;
      }

      missingId = "tvNoteExtractDetailRead";
      TextView readText = rootView.findViewById(R.id.tvNoteExtractDetailRead);
      if (readText == null) {
        break missingId;
      }

      missingId = "tvNoteExtractDetailShare";
      TypefaceTextView shareText = rootView.findViewById(R.id.tvNoteExtractDetailShare);
      if (shareText == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a RelativeLayout.
      return new ActivityNoteExtractDetailBinding((RelativeLayout) rootView, backButton, noteLayout,
          rlHead, svBook, bookText, noteText, readText, shareText);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
