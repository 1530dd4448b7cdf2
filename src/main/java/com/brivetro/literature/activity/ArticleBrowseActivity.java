/*
 * Lists the user's article browse history as a paged, pull-to-refresh list with per-row delete.
 * onCreate builds the views and a blocking progress dialog, then initData creates the repository
 * and requests page 1. Each result is appended to the shared articles list, and refreshList either
 * builds the adapter on the first data or redraws it afterwards. Stopping a scroll at the last row
 * requests the next page, and a swipe clears everything and restarts at page 1. Tapping a row
 * opens the reader, a purchase dialog or the login screen, depending on login and access state.
 */
package com.brivetro.literature.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brivetro.literature.R;
import com.brivetro.literature.adapter.ArticleBrowseRvAdapter;
import com.brivetro.literature.app.MyApplication;
import com.brivetro.literature.data.base.MetaPage;
import com.brivetro.literature.data.base.RxDisposableManagerImpl;
import com.brivetro.literature.entity.ArticleBrowseBean;
import com.brivetro.literature.api.NoteRepository;
import com.brivetro.literature.utils.DensityUtils;
import com.brivetro.literature.view.MyItemDecorationWithoutFinal;
import com.brivetro.literature.view.PurchaseDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ArticleBrowseActivity extends BaseActivity {
  private RecyclerView recyclerView;
  private ImageView backButton;
  private ArticleBrowseRvAdapter adapter;
  private List<ArticleBrowseBean> articles;
  private Context context;
  /**
   * Page counters are one-based. totalPages starts at 1, so no further page is requested until the
   * server reports a last page.
   */
  private int currentPage = 1;
  private int pageSize = 10;
  private int totalPages = 1;
  /**
   * The row the user tapped while logged out, kept when the login screen is started.
   */
  private int selectedPosition;

  private SwipeRefreshLayout refreshLayout;
  private RelativeLayout emptyLayout;
  private ProgressDialog loadingDialog;

  private NoteRepository articleService;
  private PurchaseDialog bookInfoDialog;


  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_article_browse);
    setStatusBarStyle(3, "#FFFFFF");

    context = this;
    initViews();
    initLoadingDialog();
    initData();
    bindListeners();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Dismissing the dialog before the window goes away avoids a leaked-window error. The two
    // outstanding requests are then cancelled by their keys.
    hideLoading();
    RxDisposableManagerImpl.getInstance().cancel("cw/stu/articleBrowses");
    RxDisposableManagerImpl.getInstance()
      .cancel("cw/stu/destoryArticleBrowse");
  }

  /**
   * The isShowing check makes repeated calls harmless while a request is already in flight.
   */
  private void showLoading() {
    if (loadingDialog != null && !loadingDialog.isShowing()) {
      loadingDialog.show();
    }
  }

  /**
   * Requests currentPage and appends its rows, so the list grows page by page. Callers must set
   * currentPage first, and must clear articles themselves when restarting.
   */
  private void loadArticles() {
    showLoading();

    articleService.loadArticleBrowses(currentPage, pageSize, new NoteRepository.ArticleBrowsesCallback() {
      @Override
      public void onLoaded(List<ArticleBrowseBean> beans, MetaPage metaPage) {
        hideLoading();
        articles.addAll(beans);
        // A missing page header leaves totalPages as it was, so paging continues with the last
        // known count.
        if (metaPage != null) {
          totalPages = metaPage.getLastPage();
        }
        refreshList();
      }

      @Override
      public void onError(String message) {
        hideLoading();
        // Undoes the increment made by the scroll listener, so the same page is retried on the
        // next scroll to the bottom. A value of 1 is never lowered.
        if (currentPage > 1) {
          currentPage -= 1;
        }
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
      }
    });
  }

  private void hideLoading() {
    if (loadingDialog != null && loadingDialog.isShowing()) {
      loadingDialog.dismiss();
    }
  }

  private void initData() {
    MyApplication.getApplication();
    articleService = new NoteRepository(this);
    articles = new ArrayList<>();
    loadArticles();
  }

  private void bindListeners() {
    backButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });

    // Visible positions are tracked on every scroll, but action is taken only when scrolling
    // stops, so a fling triggers at most one page request.
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      int lastVisiblePosition;
      int firstCompleteVisiblePosition;

      @Override
      public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Example: with 10 rows loaded, lastVisiblePosition 9 gives 9 + 1 == 10, which is the
        // bottom. If totalPages is 3 and currentPage is 1, page 2 is requested.
        if (newState == RecyclerView.SCROLL_STATE_IDLE
          && (lastVisiblePosition + 1) == adapter.getItemCount()) {
          if (currentPage < totalPages && totalPages > 1) {
            currentPage += 1;
            loadArticles();
          } else if (firstCompleteVisiblePosition != 0) {
            Toast.makeText(context, "已是最后一页!", Toast.LENGTH_SHORT).show();
          }
        }
      }

      @Override
      public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        lastVisiblePosition = manager.findLastVisibleItemPosition();
        firstCompleteVisiblePosition = manager.findFirstCompletelyVisibleItemPosition();
      }
    });

    refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        // Resets to page 1 and empties the list before loading, because loadArticles appends. The
        // swipe spinner is stopped at once, since the progress dialog covers the wait.
        currentPage = 1;
        if (articles != null) {
          articles.clear();
        }
        if (adapter != null) {
          adapter.notifyDataSetChanged();
        }
        loadArticles();
        refreshLayout.setRefreshing(false);
      }
    });
  }

  /**
   * The dialog can't be dismissed by back or an outside touch, so the user waits until a callback
   * hides it.
   */
  private void initLoadingDialog() {
    loadingDialog = new ProgressDialog(this);
    loadingDialog.setTitle("请稍等");
    loadingDialog.setMessage("正在请求加载数据...");
    loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    loadingDialog.setCancelable(false);
    loadingDialog.setCanceledOnTouchOutside(false);
  }

  private void initViews() {
    backButton = findViewById(R.id.back);
    TextView title = findViewById(R.id.my_history);
    refreshLayout = findViewById(R.id.refresh_layout);
    recyclerView = findViewById(R.id.recycler);
    emptyLayout = findViewById(R.id.empty_layout);
  }

  /**
   * The adapter, its listeners, the layout manager and the divider are set up only the first time
   * rows exist. Later calls just hand over the list and redraw. With no rows, the empty layout
   * replaces the list.
   */
  private void refreshList() {
    if (articles != null && articles.size() > 0) {
      emptyLayout.setVisibility(View.GONE);
      recyclerView.setVisibility(View.VISIBLE);
      if (adapter == null) {
        adapter = new ArticleBrowseRvAdapter(context, articles);
        adapter.setItemActionListener(new ArticleBrowseRvAdapter.ButtonClickListener() {
          @Override
          public void onActionClick(final int position) {
            deleteArticle(1, position);
          }
        });
        adapter.setRowSelectListener(new ArticleBrowseRvAdapter.RowSelectListener() {
          @Override
          public void onSelected(int index) {
            // Logged-in users get the reader if the book can be read or the probation flag is 1.
            // The reader URL is built from the book id, the browseable id and the session token.
            // Otherwise the purchase dialog is shown.
            if (MyApplication.loggedIn) {
              if (articles.get(index).getBrowseable().getBook().getCanRead()
                || 1 == articles.get(index).getBrowseable().getIsProbation()) {
                String url =
                  "https://www.yuwenshijie.net/m/periodical/article/"
                    + articles.get(index).getBrowseable().getBookId() + "/"
                    + articles.get(index).getBrowseableId() + "/?token="
                    + MyApplication.getApplication().getSessionToken();
                ReadUrlActivity.start(context, url);
              } else {
                showBookInfo(articles.get(index));
              }
            } else {
              // A tap while logged out saves the row and launches login with request code 700.
              selectedPosition = index;
              startLoginForResult(ArticleBrowseActivity.this, 700);
            }
          }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // The count check keeps a second divider from being added if the recycler already has one.
        if (recyclerView.getItemDecorationCount() == 0) {
          recyclerView.addItemDecoration(
            new MyItemDecorationWithoutFinal(
              context, 0, DensityUtils.dpToPx(context, 1.0F), Color.parseColor("#F3F4F9")));
        }
        recyclerView.setAdapter(adapter);
      } else {
        adapter.setItems(articles);
        adapter.notifyDataSetChanged();
      }
    } else {
      emptyLayout.setVisibility(View.VISIBLE);
      recyclerView.setVisibility(View.GONE);
    }
  }

  /**
   * Deletes the row at position on the server by its browseable id, then updates the local list in
   * the success callback. The first argument is passed to the repository as given.
   */
  private void deleteArticle(int articleId, final int position) {
    showLoading();
    // The id is read before the request is sent, from the row at the tapped position.
    String ids = articles.get(position).getBrowseableId().toString();

    articleService.removeArticleBrowse(articleId, ids, new NoteRepository.RemoveArticleBrowseCallback() {
      @Override
      public void onSuccess() {
        Toast.makeText(context, "删除成功", Toast.LENGTH_LONG).show();
        // The position captured at click time must still point to the same row when the callback
        // runs; the rows below are redrawn with their new positions. The last row is cleared and
        // the empty layout is shown, instead of notifying the adapter.
        if (articles.size() > 1) {
          articles.remove(position);
          adapter.notifyItemRemoved(position);
          adapter.notifyItemRangeChanged(position, articles.size() - position);
        } else {
          articles.clear();
          emptyLayout.setVisibility(View.VISIBLE);
          recyclerView.setVisibility(View.GONE);
        }
        hideLoading();
      }

      @Override
      public void onError(String message) {
        hideLoading();
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
      }
    });
  }

  /**
   * The dialog is created once and reused. Each call fills a map with the tapped row's book price,
   * name, type name and book id.
   */
  private void showBookInfo(ArticleBrowseBean rowData) {
    if (bookInfoDialog == null) {
      bookInfoDialog = new PurchaseDialog(this);
    }

    Map<String, Object> bookInfo = new HashMap<>();
    bookInfo.put("price", rowData.getBrowseable().getBook().getFee());
    bookInfo.put("detail", rowData.getBrowseable().getBook().getName());
    bookInfo.put("content", rowData.getBrowseable().getBook().getTypeName());
    bookInfo.put("bookId", rowData.getBrowseable().getBookId());
    bookInfoDialog.showBookPrice(bookInfo);
  }
}
