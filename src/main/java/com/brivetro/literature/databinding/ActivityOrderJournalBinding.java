/*
 * Binds the order-journal layout to typed view references. inflate turns
 * R.layout.activity_order_journal into a view tree, attaches it to the parent only on request, and
 * passes the root to bind. bind resolves 24 child IDs one by one and aborts on the first absent ID
 * with a NullPointerException naming it. On success the binding keeps the RelativeLayout root and
 * 21 of those children as public final fields. rlTop, rlDetail and rlBottom are required by bind
 * but not retained.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.brivetro.literature.R;
import com.brivetro.literature.view.MyTypeface.TypefaceTextView;

public final class ActivityOrderJournalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  /**
   * Bound from the ID ivBack.
   */
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final ImageView directoryOrderImage;

  @NonNull
  public final ImageView praiseImage;

  @NonNull
  public final ImageView stepOnImage;

  @NonNull
  public final LinearLayout directoryOrderLayout;

  @NonNull
  public final LinearLayout praiseLayout;

  @NonNull
  public final LinearLayout stepOnLayout;

  /**
   * Bound from the ID rlRead, whose name differs from the field's.
   */
  @NonNull
  public final RelativeLayout readLayout;

  /**
   * Bound from the ID rlvDirectory.
   */
  @NonNull
  public final RecyclerView directoryRecycler;

  @NonNull
  public final TypefaceTextView createTimeText;

  @NonNull
  public final TypefaceTextView directoryOrderText;

  @NonNull
  public final TypefaceTextView directorySizeText;

  @NonNull
  public final TypefaceTextView nameText;

  /**
   * orderText, pdfText and contentText are plain TextViews, while the other text fields use
   * TypefaceTextView. The layout view behind each ID must be an instance of the declared field
   * type, or the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextView orderText;

  @NonNull
  public final TextView pdfText;

  @NonNull
  public final TypefaceTextView praiseText;

  @NonNull
  public final TypefaceTextView publishTimeText;

  @NonNull
  public final TypefaceTextView stepOnText;

  /**
   * Bound from the ID tvText.
   */
  @NonNull
  public final TextView contentText;

  @NonNull
  public final TypefaceTextView titleText;

  /**
   * Takes all 24 views bind resolved, in bind's lookup order, but copies only 21 into fields.
   * rlBottom, rlDetail and rlTop are accepted and dropped, so exposing one of them needs a new
   * field and an assignment here as well.
   */
  private ActivityOrderJournalBinding(@NonNull RelativeLayout root, @NonNull ImageView backButton,
      @NonNull ImageView coverImage, @NonNull ImageView directoryOrderImage,
      @NonNull ImageView praiseImage, @NonNull ImageView stepOnImage,
      @NonNull LinearLayout directoryOrderLayout, @NonNull LinearLayout praiseLayout,
      @NonNull LinearLayout stepOnLayout, @NonNull RelativeLayout rlBottom,
      @NonNull RelativeLayout rlDetail, @NonNull RelativeLayout readLayout,
      @NonNull RelativeLayout rlTop, @NonNull RecyclerView directoryRecycler,
      @NonNull TypefaceTextView createTimeText, @NonNull TypefaceTextView directoryOrderText,
      @NonNull TypefaceTextView directorySizeText, @NonNull TypefaceTextView nameText,
      @NonNull TextView orderText, @NonNull TextView pdfText, @NonNull TypefaceTextView praiseText,
      @NonNull TypefaceTextView publishTimeText, @NonNull TypefaceTextView stepOnText,
      @NonNull TextView contentText, @NonNull TypefaceTextView titleText) {
    this.root = root;
    this.backButton = backButton;
    this.coverImage = coverImage;
    this.directoryOrderImage = directoryOrderImage;
    this.praiseImage = praiseImage;
    this.stepOnImage = stepOnImage;
    this.directoryOrderLayout = directoryOrderLayout;
    this.praiseLayout = praiseLayout;
    this.stepOnLayout = stepOnLayout;
    this.readLayout = readLayout;
    this.directoryRecycler = directoryRecycler;
    this.createTimeText = createTimeText;
    this.directoryOrderText = directoryOrderText;
    this.directorySizeText = directorySizeText;
    this.nameText = nameText;
    this.orderText = orderText;
    this.pdfText = pdfText;
    this.praiseText = praiseText;
    this.publishTimeText = publishTimeText;
    this.stepOnText = stepOnText;
    this.contentText = contentText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityOrderJournalBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument inflate with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderJournalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater only borrows layout params from parent and returns
    // the layout's own root, which bind needs to cast to RelativeLayout.
    View root = inflater.inflate(R.layout.activity_order_journal, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderJournalBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by name.
    String missingId;
    // IDs are tried in alphabetical order, and missingId is overwritten before each lookup, so a
    // break carries the failing name to the throw. If tvPdf and tvTitle were both absent, the
    // first 18 lookups succeed, tvPdf breaks, and tvTitle is never reached.
    missingId: {
      missingId = "ivBack";
      ImageView backButton = rootView.findViewById(R.id.ivBack);
      if (backButton == null) {
        break missingId;
      }

      missingId = "ivCoverImg";
      ImageView coverImage = rootView.findViewById(R.id.ivCoverImg);
      if (coverImage == null) {
        break missingId;
      }

      missingId = "ivDirectoryOrder";
      ImageView directoryOrderImage = rootView.findViewById(R.id.ivDirectoryOrder);
      if (directoryOrderImage == null) {
        break missingId;
      }

      missingId = "ivPraise";
      ImageView praiseImage = rootView.findViewById(R.id.ivPraise);
      if (praiseImage == null) {
        break missingId;
      }

      missingId = "ivStepOn";
      ImageView stepOnImage = rootView.findViewById(R.id.ivStepOn);
      if (stepOnImage == null) {
        break missingId;
      }

      missingId = "llDirectoryOrder";
      LinearLayout directoryOrderLayout = rootView.findViewById(R.id.llDirectoryOrder);
      if (directoryOrderLayout == null) {
        break missingId;
      }

      missingId = "llPraise";
      LinearLayout praiseLayout = rootView.findViewById(R.id.llPraise);
      if (praiseLayout == null) {
        break missingId;
      }

      missingId = "llStepOn";
      LinearLayout stepOnLayout = rootView.findViewById(R.id.llStepOn);
      if (stepOnLayout == null) {
        break missingId;
      }

      missingId = "rlBottom";
      RelativeLayout rlBottom = rootView.findViewById(R.id.rlBottom);
      if (rlBottom == null) {
        break missingId;
      }

      missingId = "rlDetail";
      RelativeLayout rlDetail = rootView.findViewById(R.id.rlDetail);
      if (rlDetail == null) {
        break missingId;
      }

      missingId = "rlRead";
      RelativeLayout readLayout = rootView.findViewById(R.id.rlRead);
      if (readLayout == null) {
        break missingId;
      }

      missingId = "rlTop";
      RelativeLayout rlTop = rootView.findViewById(R.id.rlTop);
      if (rlTop == null) {
        break missingId;
      }

      missingId = "rlvDirectory";
      RecyclerView directoryRecycler = rootView.findViewById(R.id.rlvDirectory);
      if (directoryRecycler == null) {
        break missingId;
      }

      missingId = "tvCreateTime";
      TypefaceTextView createTimeText = rootView.findViewById(R.id.tvCreateTime);
      if (createTimeText == null) {
        break missingId;
      }

      missingId = "tvDirectoryOrder";
      TypefaceTextView directoryOrderText = rootView.findViewById(R.id.tvDirectoryOrder);
      if (directoryOrderText == null) {
        break missingId;
      }

      missingId = "tvDirectorySize";
      TypefaceTextView directorySizeText = rootView.findViewById(R.id.tvDirectorySize);
      if (directorySizeText == null) {
        break missingId;
      }

      missingId = "tvName";
      TypefaceTextView nameText = rootView.findViewById(R.id.tvName);
      if (nameText == null) {
        break missingId;
      }

      missingId = "tvOrder";
      TextView orderText = rootView.findViewById(R.id.tvOrder);
      if (orderText == null) {
        break missingId;
      }

      missingId = "tvPdf";
      TextView pdfText = rootView.findViewById(R.id.tvPdf);
      if (pdfText == null) {
        break missingId;
      }

      missingId = "tvPraise";
      TypefaceTextView praiseText = rootView.findViewById(R.id.tvPraise);
      if (praiseText == null) {
        break missingId;
      }

      missingId = "tvPublishTime";
      TypefaceTextView publishTimeText = rootView.findViewById(R.id.tvPublishTime);
      if (publishTimeText == null) {
        break missingId;
      }

      missingId = "tvStepOn";
      TypefaceTextView stepOnText = rootView.findViewById(R.id.tvStepOn);
      if (stepOnText == null) {
        break missingId;
      }

      missingId = "tvText";
      TextView contentText = rootView.findViewById(R.id.tvText);
      if (contentText == null) {
        break missingId;
      }

      missingId = "tvTitle";
      TypefaceTextView titleText = rootView.findViewById(R.id.tvTitle);
      if (titleText == null) {
        break missingId;
      }

      // Reached only after all 24 lookups return non-null. The cast requires the inflated root
      // element to be a RelativeLayout.
      return new ActivityOrderJournalBinding((RelativeLayout) rootView, backButton, coverImage,
          directoryOrderImage, praiseImage, stepOnImage, directoryOrderLayout, praiseLayout,
          stepOnLayout, rlBottom, rlDetail, readLayout, rlTop, directoryRecycler, createTimeText,
          directoryOrderText, directorySizeText, nameText, orderText, pdfText, praiseText,
          publishTimeText, stepOnText, contentText, titleText);
    }
    // Reachable only through a break, so missingId always holds a name here. For example, the
    // message reads "Missing required view with ID: tvPdf".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
