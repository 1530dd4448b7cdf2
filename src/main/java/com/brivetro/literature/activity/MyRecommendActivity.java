/*
 * Shows the user's recommendation history as a paged list, with pull-to-refresh, loading more when
 * scrolled to the end, and per-row deletion. onCreate finds the views and builds a blocking
 * progress dialog, then loads page 1 through NoteRepository. Each loaded page is appended to
 * recommendList, and refreshList either builds the adapter on the first data or hands it the list
 * again. currentPage and lastPage are shared by the loader, the scroll listener and the refresh
 * listener, so a failed load steps currentPage back. A deletion goes to the repository first, and
 * the local list changes only after the success callback.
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
import com.brivetro.literature.api.NoteRepository;
import com.brivetro.literature.adapter.HistoryBrowseRvAdapter;
import com.brivetro.literature.adapter.MyRecommendRvAdapter;
import com.brivetro.literature.data.base.MetaPage;
import com.brivetro.literature.entity.HistoryRecommendBean;
import com.brivetro.literature.utils.DensityUtils;
import com.brivetro.literature.view.MyItemDecorationWithoutFinal;

import java.util.ArrayList;
import java.util.List;

public class MyRecommendActivity extends BaseActivity {

    private Context context;
    private ProgressDialog progressDialog;
    private NoteRepository recommendApi;
    /**
     * 1-based page of the latest request; lastPage starts at 1, so scroll paging stays off until a
     * response's page metadata reports more pages.
     */
    private int currentPage = 1;
    private int pageSize = 10;
    private int lastPage = 1;
    private ImageView backButton;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private RelativeLayout emptyView;
    private MyRecommendRvAdapter adapter;
    /**
     * Grows by one page per successful load and is emptied only by pull-to-refresh or by deleting
     * the last row; the adapter is built over this same list.
     */
    private List<HistoryRecommendBean> recommendList;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_recommend);
        setStatusBarStyle(3, "#FFFFFF");

        context = this;
        // Views must be found before loadRecommends can reach refreshList, and the dialog must
        // exist before loadRecommends calls showProgress, because showProgress does nothing while
        // the dialog is null.
        initViews();
        initProgressDialog();
        initData();
        initListeners();
    }


    private void initProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("请稍等");
        progressDialog.setMessage("正在请求加载数据...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // The dialog cannot be dismissed by the user, so it stays up until a response callback
        // calls dismissProgress.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }


    private void initViews() {
        backButton = findViewById(R.id.my_footprint_iv);
        refreshLayout = findViewById(R.id.my_recommend_srl);
        recyclerView = findViewById(R.id.my_recommend_rv);
        emptyView = findViewById(R.id.my_recommend_empty);
    }

    private void initData() {
        recommendApi = new NoteRepository(this);
        recommendList = new ArrayList<>();

        loadRecommends();
    }

    private void loadRecommends() {
        showProgress();

        // Results are appended, so page 2 follows page 1 in the list. A null metaPage keeps the
        // previous lastPage.
        recommendApi.loadHistoryRecommends(currentPage, pageSize, new NoteRepository.HistoryRecommendsCallback() {
            @Override
            public void onLoaded(List<HistoryRecommendBean> recommends, MetaPage metaPage) {
                dismissProgress();
                recommendList.addAll(recommends);
                if (metaPage != null) {
                    lastPage = metaPage.getLastPage();
                }
                refreshList();
            }

            @Override
            public void onError(String message) {
                dismissProgress();
                // Steps back so the next scroll to the end asks for the same page again. For
                // example, a failed page 3 leaves currentPage at 2, and the next scroll raises it
                // to 3 again; page 1 is never lowered.
                if (currentPage > 1) {
                    currentPage--;
                }
                Toast.makeText(context,  message, Toast.LENGTH_LONG).show();
            }
        });
    }

    private void refreshList() {
        if (recommendList != null && recommendList.size() > 0) {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            // The adapter is built only once; later loads push the whole list into it and redraw
            // every row.
            if (adapter == null) {
                adapter = new MyRecommendRvAdapter(context, recommendList);
                // The listener given to setItemClickListener deletes the clicked row with table
                // type 1. The one given to setMoreClickListener opens OrderJournalActivity with
                // that row's browseable id.
                adapter.setItemClickListener(new HistoryBrowseRvAdapter.OnMoreClickListener() {
                    @Override
                    public void onMoreClick(int position) {
                        deleteRecommend(1, position);
                    }
                });

                adapter.setMoreClickListener(new HistoryBrowseRvAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        OrderJournalActivity.launch(MyRecommendActivity.this, recommendList.get(position).getBrowseableId());

                    }
                });

                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                // Adds the 1dp divider only if the view has no decoration yet.
                if (recyclerView.getItemDecorationCount() == 0) {
                    recyclerView.addItemDecoration(new MyItemDecorationWithoutFinal(context, 0, DensityUtils.dpToPx(context, 1.0F), Color.parseColor("#F3F4F9")));
                }
                recyclerView.setAdapter(adapter);
            } else {
                adapter.setItems(recommendList);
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
                MyRecommendActivity.this.finish();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Positions cached by onScrolled, because onScrollStateChanged does not supply them.
            int lastVisible;
            int firstCompletelyVisible;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Paging fires only when scrolling stops with the last row visible. With 10
                    // rows, lastVisible 9 gives 10, which equals the item count; if currentPage is
                    // 1 and lastPage is 3, page 2 is requested. Otherwise the last-page toast
                    // appears, unless row 0 is fully visible, as in a list that fits on screen.
                    if (lastVisible + 1 == adapter.getItemCount()) {
                        if (currentPage < lastPage && lastPage > 1) { //判断页码
                            currentPage++;
                            loadRecommends();
                        } else {
                            if (firstCompletelyVisible != 0) {
                                Toast.makeText(MyRecommendActivity.this, "已是最后一页!", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                lastVisible = layoutManager.findLastVisibleItemPosition();
                firstCompletelyVisible = layoutManager.findFirstCompletelyVisibleItemPosition();
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clears the shared list and redraws before reloading, so the old rows vanish at
                // once. The swipe spinner is stopped right away and the progress dialog covers the
                // load.
                currentPage = 1;
                if (recommendList != null) {
                    recommendList.clear();
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                loadRecommends();
                refreshLayout.setRefreshing(false);
            }
        });

    }

    /**
     * position is the row index at click time; it is used again in the success callback to remove
     * that same row.
     */
    private void deleteRecommend(final int tableType, final int position) {
        showProgress();
        HistoryRecommendBean recommend = recommendList.get(position);
        String id = recommend.getBrowseableId();

        recommendApi.removeBrowse(tableType, id, new NoteRepository.RemoveBrowseCallback() {

            @Override
            public void onSuccess() {
                Toast.makeText(context, "删除成功", Toast.LENGTH_LONG).show();

                // With more than one row, only the removed row is animated out. Removing the last
                // row instead empties the list and switches straight to the empty view.
                if (recommendList.size() > 1) {
                    recommendList.remove(position);
                    adapter.notifyItemRemoved(position);
                } else {
                    recommendList.clear();
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }

                dismissProgress();
            }

            @Override
            public void onError(String message) {
                dismissProgress();
                Toast.makeText(context,  message, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Both guards check isShowing, so overlapping requests do not show the dialog twice or dismiss
     * a hidden one.
     */
    private void showProgress() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


}
