/*
 * Shows the bookshelf as a four-column grid backed by one growing list, items, which the adapter
 * is built with. initData starts the first load. Each load appends a page of journals and calls
 * refreshList, which builds the grid once and afterwards only redraws. When scrolling stops on the
 * last cover, currentPage goes up and the next page loads; a failed later page moves it back.
 * Pull-to-refresh clears items and starts again from page 1, and onDestroy dismisses the dialog
 * and cancels the list request by its key.
 */
package com.brivetro.literature.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brivetro.literature.adapter.MyBookshelfRvAdapter;
import com.brivetro.literature.api.LiteratureRepository;
import com.brivetro.literature.data.base.MetaPage;
import com.brivetro.literature.data.base.RxDisposableManagerImpl;
import com.brivetro.literature.databinding.ActivityMyBookshelfBinding;
import com.brivetro.literature.entity.MyBookshelfBean;
import com.brivetro.literature.entity.PageBean;
import com.brivetro.literature.utils.DensityUtils;
import com.brivetro.literature.view.HorizontalItemDecoration;
import com.brivetro.literature.view.MyItemDecorationWithoutFinal;

import java.util.ArrayList;
import java.util.List;

/**
 * The journals on the user's bookshelf as a four-column grid, one page at a time, with
 * pull-to-refresh and load-more on scroll. A cover opens its journal.
 */
public class MyBookshelfActivity extends BaseActivity {

    private Context context;
    private ActivityMyBookshelfBinding binding;
    private ProgressDialog progressDialog;
    private LiteratureRepository bookshelfApi;
    /**
     * The 1-based number of the page most recently asked for. It moves forward on load-more and
     * back by one when a later page fails.
     */
    private int currentPage = 1;
    /**
     * The highest page number the server has reported. It stays 1 until a response carries page
     * metadata, and until then load-more does nothing.
     */
    private int lastPage = 1;
    private MyBookshelfRvAdapter adapter;
    /**
     * The one list the grid shows: loads append to it and a refresh clears it.
     */
    private List<MyBookshelfBean> items;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // View binding inflates the layout and gives typed access to the back button, the grid,
        // the empty layout and the swipe layout used below.
        binding = ActivityMyBookshelfBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setStatusBarStyle(3, "#FFFFFF");

        context = this;
        // Must run before initData, because loadBookshelf shows the dialog.
        initProgressDialog();
        initData();
        initListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed before the window goes away, in case a load is still running.
        dismissProgress();
        RxDisposableManagerImpl.getInstance().cancel("cw/stu/books");
    }

    private void initProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("请稍等");
        progressDialog.setMessage("正在请求加载数据...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    private void initData() {
        bookshelfApi = new LiteratureRepository(this);
        items = new ArrayList<>();

        // The first page is requested as soon as the list exists, while currentPage is still 1.
        loadBookshelf();
    }

    /**
     * Fetches page currentPage (page 1 holds 11 journals, later pages 12) and appends it to items.
     */
    private void loadBookshelf() {
        showProgress();

        // No page size is passed; the repository gets only the page number.
        bookshelfApi.loadMyBookshelf(currentPage, new LiteratureRepository.MyBookshelfCallback() {
            @Override
            public void onLoaded(PageBean<List<MyBookshelfBean>> pageBean) {
                dismissProgress();
                // Page metadata is read only when the list is present, so a response with no list
                // keeps the old lastPage and adds nothing.
                if (pageBean != null && pageBean.getList() != null) {
                    items.addAll(pageBean.getList());
                    MetaPage metaPage = pageBean.getMetaPage();
                    if (metaPage != null) {
                        lastPage = metaPage.getLastPage();
                    }
                }
                // Runs even for an empty response, so a shelf with nothing loaded shows the empty
                // layout.
                refreshList();
            }

            @Override
            public void onError(String message) {
                dismissProgress();
                // Steps back the page the scroll listener moved forward, never below 1. The covers
                // already shown and the visible views stay as they are.
                if (currentPage > 1) {
                    currentPage--;
                }
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * The first non-empty result creates the adapter, the grid and its spacing. Later calls only
     * hand the same list back and redraw it.
     */
    private void refreshList() {
        // A null list and an empty list both show the empty layout instead of the grid.
        if (items != null && items.size() > 0) {
            binding.emptyLayout.setVisibility(View.GONE);
            binding.recyclerView.setVisibility(View.VISIBLE);

            if (adapter == null) {
                // Both decorations are added together and only once; the count check stops a
                // repeat call from doubling the spacing.
                if (binding.recyclerView.getItemDecorationCount() == 0) {
                    binding.recyclerView.addItemDecoration(new MyItemDecorationWithoutFinal(context, 0,
                            DensityUtils.dpToPx(context, 10.0F), Color.parseColor("#ffffff")));
                    binding.recyclerView.addItemDecoration(new HorizontalItemDecoration(30, context));
                }
                // A grid of four covers per row. Positions still count covers, so the last visible
                // position below is a cover index, not a row index.
                binding.recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
                adapter = new MyBookshelfRvAdapter(context, items);
                binding.recyclerView.setAdapter(adapter);
            } else {
                // Passes the same list again before the redraw, so appended covers show up.
                adapter.setItems(items);
                adapter.notifyDataSetChanged();
            }
        } else {
            binding.emptyLayout.setVisibility(View.VISIBLE);
            binding.recyclerView.setVisibility(View.GONE);
        }
    }

    private void initListeners() {
        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastVisible;
            int firstCompletelyVisible;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The next page loads only when scrolling stops with the last cover on screen.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && adapter != null
                        && lastVisible + 1 == adapter.getItemCount()) {
                    // Example: with lastPage 4 and currentPage 2, page 3 is requested; once
                    // currentPage reaches 4, the toast branch runs instead.
                    if (currentPage < lastPage && lastPage > 1) {
                        currentPage++;
                        loadBookshelf();
                    } else if (firstCompletelyVisible != 0) {
                        // The toast appears only when the first fully visible cover is not cover
                        // 0, so a shelf that fits on one screen stays quiet.
                        Toast.makeText(context, "已是最后一页!", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // GridLayoutManager extends LinearLayoutManager, so this cast holds.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Both positions are saved on every scroll step and read when scrolling stops.
                lastVisible = layoutManager.findLastVisibleItemPosition();
                firstCompletelyVisible = layoutManager.findFirstCompletelyVisibleItemPosition();
            }
        });

        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Page 1 replaces the covers instead of being appended to them.
                currentPage = 1;
                items.clear();
                if (adapter != null) {
                    // Redraws at once, so covers that have left the list are not shown while page
                    // 1 loads.
                    adapter.notifyDataSetChanged();
                }
                loadBookshelf();
                // The progress dialog covers the load, so the swipe spinner stops at once.
                binding.swipeRefresh.setRefreshing(false);
            }
        });
    }

    private void showProgress() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            // Skips the call when the dialog is already up, so overlapping loads do not show it
            // twice.
            progressDialog.show();
        }
    }

    private void dismissProgress() {
        // Dismisses only a dialog that is showing, so the load callbacks and onDestroy can all
        // call this.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
