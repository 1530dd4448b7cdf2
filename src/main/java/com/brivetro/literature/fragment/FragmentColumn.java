/*
 * Shows the chapters of one column as a single-row grid and, below it, a paged list of works for
 * the selected chapter. The chapter list arrives through the arguments built by newInstance.
 * onViewCreated binds the views, reads that list, selects the first chapter and loads its page 1,
 * then installs the listeners. Grid taps, pull-to-refresh and scrolling to the list's end all go
 * through loadPage, which shares pageIndex, lastPage and currentSmallId with them and feeds the
 * accumulated works into showWorks. Tapping a work asks for login, opens the reader or offers a
 * purchase.
 */
package com.brivetro.literature.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brivetro.literature.R;
import com.brivetro.literature.activity.BaseActivity;
import com.brivetro.literature.activity.ReadUrlActivity;
import com.brivetro.literature.api.LiteratureRepository;
import com.brivetro.literature.adapter.ChapterGridAdapter;
import com.brivetro.literature.adapter.ColumnWorksRvAdapter;
import com.brivetro.literature.app.MyApplication;
import com.brivetro.literature.data.base.MetaPage;
import com.brivetro.literature.entity.ArticleBean;
import com.brivetro.literature.entity.StudentWindowBean;
import com.brivetro.literature.utils.DensityUtils;
import com.brivetro.literature.view.MyGridView;
import com.brivetro.literature.view.MyItemDecorationWithoutFinal;
import com.brivetro.literature.view.PurchaseDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentColumn extends Fragment {
    private MyGridView gridView;
    private ChapterGridAdapter gridAdapter;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private RelativeLayout emptyView;
    private ColumnWorksRvAdapter worksAdapter;
    /**
     * Chapters from the "dataList" argument; grid positions index into this list, so it must stay
     * the list the grid adapter was built from.
     */
    private List<StudentWindowBean.SmallChapterDTO> chapterList;
    /**
     * The works shown for the selected chapter: page 1 starts it over, later pages are appended.
     */
    private List<ArticleBean> works = new ArrayList<>();
    /**
     * Host activity captured in onAttach; it is the Context for the dialogs, repository and
     * adapters, and the login path casts it to BaseActivity.
     */
    private Activity activity;
    private ProgressDialog progressDialog;
    private PurchaseDialog payDialog;
    private LiteratureRepository chapterRepository;
    /**
     * 1-based page of works last requested; setting it back to 1 starts a chapter over, which
     * makes loadPage clear works when the response arrives.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Highest page number reported by the last successful response; it bounds scroll paging and
     * stays 1 until a response carries page metadata.
     */
    private int lastPage = 1;
    /**
     * smallId of the selected chapter; every reload and every next page is requested for it.
     */
    private int currentSmallId;

    /**
     * Activity与Fragment建立关系
     *
     * @param context
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the fragment to be attached to an Activity.
        activity = (Activity) context;
    }

    /**
     * 布局加载
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_rv_page, container, false);
    }

    /**
     * 视图销毁
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissed here in case a load is still leaving the dialog on screen.
        dismissProgressDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 视图创建
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initData needs the bound views and may start a load straight away, and
        // bindListeners attaches to the same views.
        bindViews(view);
        initData();
        bindListeners();
    }

    private void initProgressDialog() {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setTitle("请稍等");
        progressDialog.setMessage("正在请求加载数据...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // 设置ProgressDialog 是否可以按退回按键取消
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    private void showProgressDialog() {
        // The guard keeps overlapping loads from calling show on a dialog that is already visible.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    private void initData() {
        initProgressDialog();
        chapterRepository = new LiteratureRepository(activity);

        // Reads back the list that newInstance stored; with a null or empty list nothing is loaded
        // and the grid stays without an adapter.
        chapterList = (ArrayList<StudentWindowBean.SmallChapterDTO>) getArguments().getSerializable("dataList");
        if (chapterList != null && chapterList.size() > 0) {
            gridAdapter = new ChapterGridAdapter(activity, chapterList);
            setupGrid(chapterList.size());
            gridView.setAdapter(gridAdapter);
            // The first chapter is selected by default; pageIndex is still 1, so this loads its
            // first page.
            currentSmallId = chapterList.get(0).getSmallId();
            loadPage(currentSmallId);
        }

    }

    private void showWorks(List<ArticleBean> chapters) {
        // Callers always pass works, so this branch shows the empty view when page 1 of the
        // selected chapter returned no items.
        if (chapters == null || chapters.size() <= 0) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        recyclerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        if (worksAdapter == null) {
            // The adapter is given the works list itself, so positions in the click handler below
            // index the same list the rows show.
            worksAdapter = new ColumnWorksRvAdapter(activity, chapters);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            // Guarded so the 1dp divider is never stacked a second time.
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(new MyItemDecorationWithoutFinal(activity, 0, DensityUtils.dpToPx(activity, 1.0F), Color.parseColor("#F2F2F2")));
            }
            recyclerView.setAdapter(worksAdapter);
            worksAdapter.setOnItemClickListener(new ColumnWorksRvAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // As in the interactive reading tab: without login the tap asks to log in
                    // (request 700); a readable or trial work opens in the reader, others offer
                    // the purchase.
                    if (!MyApplication.loggedIn) {
                        ((BaseActivity) activity).startLoginForResult(activity, 700);
                    } else if (works.get(position).getBook().getCanRead() || works.get(position).getIsProbation() == 1) {
                        ReadUrlActivity.start(activity, "https://www.reader.example/m/periodical/article/" + works.get(position).getBookId()
                                + "/" + works.get(position).getId() + "/?token=" + MyApplication.getApplication().getSessionToken());
                    } else {
                        showPayDialog(works.get(position));
                    }
                }
            });
        } else {
            // Later calls hand the works list back and redraw every row, including after appended
            // pages.
            worksAdapter.setChapters(chapters);
            worksAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 绑定监听
     */
    private void bindListeners() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Switching chapter restarts at page 1, so the previous chapter's works are
                // cleared when the new page arrives.
                currentSmallId = chapterList.get(position).getSmallId();
                pageIndex = 1;
                loadPage(currentSmallId);
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                loadPage(currentSmallId);
                // The swipe spinner stops at once; the progress dialog covers the pending load
                // instead.
                refreshLayout.setRefreshing(false);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastVisiblePosition;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 当停止滚动时执行
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition + 1 == worksAdapter.getItemCount()) {
                    // Example: with lastPage 3, stopping on the last row at page 2 loads page 3;
                    // at page 3 only the toast appears.
                    if (pageIndex < lastPage && lastPage > 1) {
                        pageIndex++;
                        loadPage(currentSmallId);
                    } else {
                        Toast.makeText(activity, "已是最后一页!", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 拿到最后显示的那条数据的位置
                lastVisiblePosition = ((LinearLayoutManager) (recyclerView.getLayoutManager())).findLastVisibleItemPosition();
            }
        });
    }

    /**
     * 创建FragmentColumn实例
     *
     * @param dataList 传递数据的list
     * @return 实例
     */
    public static FragmentColumn newInstance(List<StudentWindowBean.SmallChapterDTO> dataList) {
        FragmentColumn fragment = new FragmentColumn();
        Bundle bundle = new Bundle();
        // Stored under "dataList", the key initData reads; the cast throws ClassCastException for
        // a list type that is not Serializable.
        bundle.putSerializable("dataList", (Serializable) dataList);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 绑定控件
     *
     * @param view
     */
    private void bindViews(View view) {
        gridView = view.findViewById(R.id.chapter_grid_view);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        recyclerView = view.findViewById(R.id.recycler_view);
        emptyView = view.findViewById(R.id.no_data_layout);
    }

    /**
     * 设置表格样式
     *
     * @param size
     */
    private void setupGrid(int size) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        LinearLayout.LayoutParams params;
        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (size > 1) {
            // Each chapter gets 75dp plus 5dp between neighbours, e.g. 4 chapters give 4*75 + 3*5
            // = 315dp before conversion by DensityUtils; a single chapter spans the full screen
            // width in pixels.
            params.width = DensityUtils.dpToPx(activity, 75.0F) * size + (size - 1) * DensityUtils.dpToPx(activity, 5.0F);
        } else {
            params.width = dm.widthPixels;
        }
        params.height = DensityUtils.dpToPx(activity, 60.0F);
        gridView.setLayoutParams(params);
        // One column per chapter keeps all chapters on a single row.
        gridView.setNumColumns(size);
    }

    private void loadPage(int smallId) {
        // Captured so onError can tell whether pageIndex still refers to this request.
        final int requestedPage = pageIndex;
        showProgressDialog();
        chapterRepository.loadSmallChapters(smallId, pageIndex, pageSize, new LiteratureRepository.SmallChapterCallback() {
            @Override
            public void onLoaded(List<ArticleBean> items, MetaPage pg) {
                dismissProgressDialog();
                if (pg != null) {
                    // Without page metadata the previous lastPage is kept.
                    lastPage = pg.getLastPage();
                }
                // Checks the current pageIndex: page 1 replaces the list, later pages are appended
                // to it.
                if (pageIndex == 1) {
                    works.clear();
                }
                if (items != null) {
                    works.addAll(items);
                }
                showWorks(works);
            }

            @Override
            public void onError(String msg) {
                dismissProgressDialog();
                // Rolls back a failed next-page increment so scrolling to the end retries that
                // page, e.g. page 2 fails and pageIndex returns to 1; a reset to 1 made after the
                // request leaves pageIndex alone.
                if (requestedPage > 1 && pageIndex == requestedPage) {
                    pageIndex--;
                }
                Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
            }
        });
    }

    private void showPayDialog(ArticleBean work) {
        // One purchase dialog is created and reused for later works.
        if (payDialog == null) {
            payDialog = new PurchaseDialog(activity);
        }
        Map<String, Object> mapBookDetails = new HashMap<>();
        // The keys price, detail, content and bookId carry the book's fee, name and type name and
        // the work's book id to the dialog.
        mapBookDetails.put("price", work.getBook().getFee());
        mapBookDetails.put("detail", work.getBook().getName());
        mapBookDetails.put("content", work.getBook().getTypeName());
        mapBookDetails.put("bookId", work.getBookId());
        payDialog.showBookPrice(mapBookDetails);
    }

    private void dismissProgressDialog() {
        // Dismisses only when visible, so onDestroy may call it when no load is pending.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
