/*
 * Shows the collected articles as a paged list backed by one growing list, collectList, which the
 * adapter is built with. initData starts the first load. Every result, and also every error, ends
 * in refreshList, which builds the adapter once and afterwards only redraws. When scrolling stops
 * on the last row, currentPage goes up and the next page loads; a failed later page moves it back,
 * and pull-to-refresh clears the list and starts from page 1. A delete asks the server first, then
 * drops the row and redraws only on success.
 */
package com.brivetro.literature.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brivetro.literature.R;
import com.brivetro.literature.adapter.MyCollectRvAdapter;
import com.brivetro.literature.api.NoteRepository;
import com.brivetro.literature.data.base.MetaPage;
import com.brivetro.literature.data.base.RxDisposableManagerImpl;
import com.brivetro.literature.entity.ArticleCollectionBean;
import com.brivetro.literature.utils.DensityUtils;
import com.brivetro.literature.view.MyItemDecorationWithoutFinal;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's collected articles, one page at a time, with pull-to-refresh and load-more on
 * scroll. A row's detail text opens the article's journal, where reading is offered when the
 * journal can be read.
 */
public class MyCollectActivity extends BaseActivity {

    private Context context;
    private ProgressDialog progressDialog;
    private NoteRepository collectApi;
    /**
     * The 1-based number of the page most recently asked for. It moves forward on load-more and
     * back by one when a later page fails.
     */
    private int currentPage = 1;
    /**
     * How many rows are asked for per page. Nothing here changes it.
     */
    private int pageSize = 10;
    /**
     * The highest page number the server has reported. Because it starts at 1, load-more does
     * nothing until a response brings metadata with a larger value.
     */
    private int lastPage = 1;
    private ImageView backButton;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private RelativeLayout emptyView;
    private MyCollectRvAdapter adapter;
    /**
     * The one list the screen works on: loads append to it, a refresh clears it and a delete
     * removes from it.
     */
    private List<ArticleCollectionBean> collectList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);
        setStatusBarStyle(3, "#FFFFFF");

        context = this;
        // Runs first, so the view fields read by refreshList and initListeners are set before any
        // load or listener uses them.
        initViews();
        // Must run before initData, because loadCollects shows the dialog.
        initProgressDialog();
        initData();
        initListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed before the window goes away, in case a request is still running.
        dismissProgress();
        // The repository registers the collection request under this key.
        RxDisposableManagerImpl.getInstance().cancel("cw/note/notes");
    }

    private void initProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("请稍等");
        progressDialog.setMessage("正在请求加载数据...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        // Neither back nor a touch outside closes the dialog, so only dismissProgress removes it.
        progressDialog.setCanceledOnTouchOutside(false);
    }

    private void initViews() {
        backButton = findViewById(R.id.my_collect_back);
        refreshLayout = findViewById(R.id.my_collect_srl);
        recyclerView = findViewById(R.id.my_collect_rv);
        emptyView = findViewById(R.id.my_collect_empty);
    }

    private void initData() {
        collectApi = new NoteRepository(this);
        collectList = new ArrayList<>();

        // The first page is requested as soon as the list exists, while currentPage is still 1.
        loadCollects();
    }

    /**
     * Fetches page currentPage and appends it to collectList. Only a pull-to-refresh clears the
     * list. If a response has no page metadata, the previous lastPage is kept.
     */
    private void loadCollects() {
        showProgress();

        collectApi.loadArticleCollects(currentPage, pageSize, new NoteRepository.ArticleCollectionsCallback() {
            @Override
            public void onLoaded(List<ArticleCollectionBean> collects, MetaPage metaPage) {
                dismissProgress();
                // A null page adds nothing; refreshList then decides between the rows and the
                // empty view from what was already loaded.
                if (collects != null) {
                    collectList.addAll(collects);
                }
                if (metaPage != null) {
                    lastPage = metaPage.getLastPage();
                }
                refreshList();
            }

            @Override
            public void onError(String message) {
                dismissProgress();
                // Undoes the scroll listener's increment, never going below 1. Example: a failure
                // on page 3 leaves currentPage at 2, so the next scroll to the end asks for page 3
                // again.
                if (currentPage > 1) {
                    currentPage--;
                }
                // Also runs after an error, so a failed load still settles which view is visible.
                // If nothing has been loaded, that is the empty view.
                refreshList();
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * The first non-empty result creates the adapter, its click handler and the layout manager.
     * Later calls only hand the same list back and redraw it.
     */
    private void refreshList() {
        // A null list and an empty list both show the empty view instead of the rows.
        if (collectList != null && collectList.size() > 0) {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            if (adapter == null) {
                adapter = new MyCollectRvAdapter(context, collectList);
                adapter.setOnItemClickListener(new MyCollectRvAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // The journal is opened by the book id of the collected item.
                        // Concatenating it with an empty string turns the number into the string
                        // the launcher takes.
                        OrderJournalActivity.launch(MyCollectActivity.this,
                                "" + collectList.get(position).getCollectable().getBookId());
                    }
                });
                adapter.setCollectCallback(new MyCollectRvAdapter.CollectCallback() {
                    @Override
                    public void onDelete(int position) {
                        // The position comes from the adapter and indexes collectList, the same
                        // list the rows are drawn from.
                        deleteCollect(position);
                    }
                });

                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                // The count check stops a second divider from being added if a decoration is
                // already attached.
                if (recyclerView.getItemDecorationCount() == 0) {
                    recyclerView.addItemDecoration(new MyItemDecorationWithoutFinal(context, 0, DensityUtils.dpToPx(context, 1.0F), Color.parseColor("#F3F4F9")));
                }
                recyclerView.setAdapter(adapter);
            } else {
                // Passes the same list again before each redraw, so appended or removed rows show
                // up.
                adapter.setItems(collectList);
                adapter.notifyDataSetChanged();
            }
        } else {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Removes the favourite at position from the server, then from the list, which is redrawn.
     */
    private void deleteCollect(final int position) {
        showProgress();
        // The row's collectable id tells the server which favourite to remove, and 1 is passed as
        // the first argument of the removal call.
        collectApi.removeArticleCollect(1, collectList.get(position).getCollectableId(), new NoteRepository.RemoveArticleCollectCallback() {
            @Override
            public void onSuccess() {
                Toast.makeText(context, "删除成功", Toast.LENGTH_LONG).show();
                // The row leaves the list only after the server reports success; refreshList then
                // switches to the empty view if it was the last row.
                collectList.remove(position);
                refreshList();
                // The dialog stays up until the list has been redrawn.
                dismissProgress();
            }

            @Override
            public void onError(String message) {
                // On failure the list and the rows on screen are left untouched.
                dismissProgress();
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }
        });
    }

    private void initListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Both positions are saved on every scroll step and read when scrolling stops.
            int lastVisible;
            int firstCompletelyVisible;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The next page loads only when scrolling stops with the last row on screen.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && adapter != null
                        && lastVisible + 1 == adapter.getItemCount()) {
                    // Example: with lastPage 2 and currentPage 1, page 2 is requested; once
                    // currentPage reaches 2, the toast branch runs instead.
                    if (currentPage < lastPage && lastPage > 1) {
                        currentPage++;
                        loadCollects();
                    } else if (firstCompletelyVisible != 0) {
                        // The toast appears only when the first fully visible row is not row 0, so
                        // a list that fits on one screen stays quiet.
                        Toast.makeText(context, "已是最后一页!", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast depends on the LinearLayoutManager that refreshList installs.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                lastVisible = layoutManager.findLastVisibleItemPosition();
                firstCompletelyVisible = layoutManager.findFirstCompletelyVisibleItemPosition();
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Page 1 replaces the rows instead of being appended to them.
                currentPage = 1;
                // No redraw follows the clear; the rows on screen change when page 1 arrives, or
                // when an error runs refreshList.
                collectList.clear();
                loadCollects();
                // The progress dialog covers the load, so the swipe spinner stops at once.
                refreshLayout.setRefreshing(false);
            }
        });
    }

    private void showProgress() {
        // Skips the call when the dialog is already up, so a load that overlaps a delete does not
        // show it twice.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    private void dismissProgress() {
        // Dismisses only a dialog that is showing, so callbacks and onDestroy can all call this in
        // any order.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
