/*
 * Shows the browse history as a paged list backed by one growing list, browseList, which the
 * adapter is built with. initData starts the first load. Each load appends a page and calls
 * refreshList, which builds the adapter once and afterwards only redraws. When scrolling stops on
 * the last row, currentPage goes up and the next page loads; a failed later page moves it back.
 * Pull-to-refresh empties the list and starts again from page 1. A delete asks the server first
 * and removes the row here only when the server reports success.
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
import com.brivetro.literature.adapter.HistoryBrowseRvAdapter;
import com.brivetro.literature.api.NoteRepository;
import com.brivetro.literature.data.base.MetaPage;
import com.brivetro.literature.data.base.RxDisposableManagerImpl;
import com.brivetro.literature.entity.HistoryBrowseBean;
import com.brivetro.literature.utils.DensityUtils;
import com.brivetro.literature.view.MyItemDecorationWithoutFinal;

import java.util.ArrayList;
import java.util.List;

/**
 * The journals the user has browsed, one page at a time, with pull-to-refresh, load-more on scroll
 * and per-row delete. A row opens the journal; the list switches to the empty view when it has no
 * items.
 */
public class HistoryBrowseActivity extends BaseActivity {

    private Context context;
    private ProgressDialog progressDialog;
    private NoteRepository browseApi;
    /**
     * The 1-based number of the page most recently asked for. It moves forward on load-more and
     * goes back by one when a later page fails.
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
    private HistoryBrowseRvAdapter adapter;
    /**
     * The one list the screen works on: loads append to it, a refresh clears it and a delete
     * removes from it.
     */
    private List<HistoryBrowseBean> browseList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_browse);
        setStatusBarStyle(3, "#FFFFFF");

        context = this;
        // Runs first, so the view fields read by refreshList and initListeners are set before any
        // load or listener can use them.
        initViews();
        // Must run before initData, because loadBrowses shows the dialog.
        initProgressDialog();
        initData();
        initListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A request may still be running when the screen closes, so the dialog is dismissed before
        // its window goes away.
        dismissProgress();
        // There is one cancel for each kind of request this screen starts: the list load and the
        // delete.
        RxDisposableManagerImpl.getInstance().cancel("cw/stu/browses");
        RxDisposableManagerImpl.getInstance().cancel("cw/stu/destoryBrowse");
    }

    private void initProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("请稍等");
        progressDialog.setMessage("正在请求加载数据...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Neither back nor a touch outside closes the dialog, so only dismissProgress removes it.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    private void initViews() {
        backButton = findViewById(R.id.history_browse_back);
        refreshLayout = findViewById(R.id.history_browse_srl);
        recyclerView = findViewById(R.id.history_browse_rv);
        emptyView = findViewById(R.id.history_browse_empty);
    }

    private void initData() {
        browseApi = new NoteRepository(this);
        browseList = new ArrayList<>();

        // The first page is requested as soon as the list exists, while currentPage is still 1.
        loadBrowses();
    }

    /**
     * Fetches page currentPage and appends it to browseList. Only a pull-to-refresh clears the
     * list. If a response has no page metadata, the previous lastPage is kept.
     */
    private void loadBrowses() {
        // showProgress does nothing when the dialog is already up, so a load that overlaps a
        // delete does not stack two dialogs.
        showProgress();

        browseApi.loadHistoryBrowses(currentPage, pageSize, new NoteRepository.HistoryBrowsesCallback() {
            @Override
            public void onLoaded(List<HistoryBrowseBean> browses, MetaPage metaPage) {
                dismissProgress();
                // A null page adds nothing but still goes through refreshList, which shows the
                // empty view if nothing has been loaded yet.
                if (browses != null) {
                    browseList.addAll(browses);
                }
                if (metaPage != null) {
                    lastPage = metaPage.getLastPage();
                }
                refreshList();
            }

            @Override
            public void onError(String message) {
                dismissProgress();
                // Undoes the increment made by the scroll listener, so the next scroll asks for
                // the same page again. Page 1 never drops to 0. Example: a failure on page 3
                // leaves currentPage at 2, and the rows already shown stay as they are.
                if (currentPage > 1) {
                    currentPage--;
                }
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * The first non-empty result creates the adapter, its click handlers and the layout manager.
     * Later calls only hand the same list back and redraw it.
     */
    private void refreshList() {
        // A null list and an empty list both show the empty view instead of the rows.
        if (browseList != null && browseList.size() > 0) {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            if (adapter == null) {
                adapter = new HistoryBrowseRvAdapter(context, browseList);
                adapter.setOnMoreClickListener(new HistoryBrowseRvAdapter.OnMoreClickListener() {
                    @Override
                    public void onMoreClick(int position) {
                        // Table type 1 with the tapped row position.
                        deleteBrowse(1, position);
                    }
                });
                adapter.setOnItemClickListener(new HistoryBrowseRvAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // The position indexes browseList, and the journal is opened by that row's
                        // browseable id.
                        OrderJournalActivity.launch(HistoryBrowseActivity.this, browseList.get(position).getBrowseableId());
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
                // Passes the same list again before each redraw, so rows that were appended or
                // removed show up.
                adapter.setRecords(browseList);
                adapter.notifyDataSetChanged();
            }
        } else {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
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
                    // Loads more only while a later page exists. Example: with lastPage 3 and
                    // currentPage 2 it asks for page 3; at currentPage 3 it drops to the toast
                    // branch.
                    if (currentPage < lastPage && lastPage > 1) {
                        currentPage++;
                        loadBrowses();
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
                browseList.clear();
                if (adapter != null) {
                    // Redraws at once, so the adapter stops showing rows that have left the list
                    // while page 1 is loading.
                    adapter.notifyDataSetChanged();
                }
                loadBrowses();
                // The progress dialog covers the load, so the swipe spinner stops at once.
                refreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * The position is captured at tap time, and the same index is removed from the list on
     * success.
     */
    private void deleteBrowse(final int tableType, final int position) {
        showProgress();
        // The row's browseable id tells the server which record to delete.
        String id = browseList.get(position).getBrowseableId();

        browseApi.removeBrowse(tableType, id, new NoteRepository.RemoveBrowseCallback() {
            @Override
            public void onSuccess() {
                dismissProgress();
                Toast.makeText(context, "删除成功", Toast.LENGTH_LONG).show();
                browseList.remove(position);
                // When the last row is removed, the screen switches straight to the empty view
                // without notifying the adapter.
                if (browseList.size() > 0) {
                    adapter.notifyDataSetChanged();
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String message) {
                dismissProgress();
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }
        });
    }

    private void showProgress() {
        // Guards against showing the dialog twice when calls overlap.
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
