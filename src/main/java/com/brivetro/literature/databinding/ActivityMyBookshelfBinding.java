/*
 * Binds the bookshelf layout. inflate turns R.layout.activity_my_bookshelf into a view tree,
 * attaches it to the parent only on request, and passes the root to bind. bind resolves seven
 * child IDs in order and throws a NullPointerException naming the first absent one. On success the
 * binding keeps the LinearLayout root and four children as public fields for callers.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.brivetro.literature.R;

public final class ActivityMyBookshelfBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final RelativeLayout emptyLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * Receives every view bind found, including img, title and lineText, but stores only the root
   * and four public children. bind still fails when any of those three IDs is absent.
   */
  private ActivityMyBookshelfBinding(@NonNull LinearLayout root, @NonNull ImageView img,
      @NonNull ImageView backButton, @NonNull RelativeLayout emptyLayout,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull TextView title, @NonNull TextView lineText) {
    this.root = root;
    this.backButton = backButton;
    this.emptyLayout = emptyLayout;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityMyBookshelfBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyBookshelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build layout params from parent
    // without adding the view. Attaching is done separately below, so bind always receives the
    // layout's own root.
    View root = inflater.inflate(R.layout.activity_my_bookshelf, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyBookshelfBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by name.
    String missingId;
    // A break skips the return and reaches the throw with missingId set to the name just tried.
    // For example, if only myBookshelfRecycview is absent, the img, myBookshelfBack and
    // myBookshelfEmptyRel lookups pass and the message ends in myBookshelfRecycview.
    missingId: {
      missingId = "img";
      ImageView img = rootView.findViewById(R.id.img);
      if (img == null) {
        break missingId;
      }

      missingId = "myBookshelfBack";
      ImageView backButton = rootView.findViewById(R.id.myBookshelfBack);
      if (backButton == null) {
        break missingId;
      }

      missingId = "myBookshelfEmptyRel";
      RelativeLayout emptyLayout = rootView.findViewById(R.id.myBookshelfEmptyRel);
      if (emptyLayout == null) {
        break missingId;
      }

      missingId = "myBookshelfRecycview";
      RecyclerView recyclerView = rootView.findViewById(R.id.myBookshelfRecycview);
      if (recyclerView == null) {
        break missingId;
      }

      missingId = "srlMyBookshelf";
      SwipeRefreshLayout swipeRefresh = rootView.findViewById(R.id.srlMyBookshelf);
      if (swipeRefresh == null) {
        break missingId;
      }

      missingId = "title";
      TextView title = rootView.findViewById(R.id.title);
      if (title == null) {
        break missingId;
      }

      missingId = "tvLine";
      TextView lineText = rootView.findViewById(R.id.tvLine);
      if (lineText == null) {
        break missingId;
      }

      // The layout's root element must itself be a LinearLayout, otherwise this cast throws
      // ClassCastException.
      return new ActivityMyBookshelfBinding((LinearLayout) rootView, img, backButton, emptyLayout,
          recyclerView, swipeRefresh, title, lineText);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
