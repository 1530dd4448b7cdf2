/*
 * Lists the user's story continuations, filtered by branch, stage and theme from the launching
 * Intent, with paging on scroll and pull-to-refresh. onCreate finds the views; readIntent then
 * builds the progress dialog, reads the extras and starts the first load, and the listeners are
 * attached after that. loadStories asks LiteratureRepository for currentPage and passes the
 * gathered stories to showList, which builds the adapter once and later swaps in the list.
 * currentPage and lastPage are shared by the loader, the scroll listener and the refresh listener.
 */
package com.brivetro.literature.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brivetro.literature.R;
import com.brivetro.literature.api.LiteratureRepository;
import com.brivetro.literature.adapter.MyStoryContinuationRvAdapter;
import com.brivetro.literature.data.base.MetaPage;
import com.brivetro.literature.entity.MyStoryContinuationBean;
import com.brivetro.literature.entity.PageBean;
import com.brivetro.literature.view.MyTypeface.TypefaceTextView;

import java.util.ArrayList;
import java.util.List;

public class MyStoryContinuationActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private ImageView backButton;
    private SwipeRefreshLayout refreshLayout;
    private RelativeLayout emptyView;
    private ProgressDialog progressDialog;

    private List<MyStoryContinuationBean> stories;
    private MyStoryContinuationRvAdapter adapter;

    /**
     * 1-based page of the latest request; lastPage comes from the server's page metadata and
     * starts at 1, so scroll paging waits for a response reporting more pages.
     */
    private int currentPage = 1;
    private int pageSize = 10;
    private int lastPage = 1;
    private Integer themeId;

    private Context context;
    /**
     * Page metadata from the latest non-empty response.
     */
    private MetaPage metaPage;
    /**
     * dayNum goes to the adapter; branchId, stageId and themeId filter every request.
     */
    private int dayNum;
    private int branchId;
    private int stageId;


    /**
     * The list exists before onCreate, so the first response can add to it.
     */
    public MyStoryContinuationActivity() {
        stories = new ArrayList<>();
    }

    /**
     * Extra keys here must match the ones readIntent reads; readIntent uses a default of 0 for
     * each.
     */
    public static void launch(Context context, Integer dayNum, int getBranchType, int branchId, int stageId, Integer theme_id) {
        Intent starter = new Intent(context, MyStoryContinuationActivity.class);
        starter.putExtra("day_num", dayNum);
        starter.putExtra("getBranchType", getBranchType);
        starter.putExtra("branchId", branchId);
        starter.putExtra("stageId", stageId);
        starter.putExtra("themeId",  theme_id);
        context.startActivity(starter);
    }

    /**
     * With no extras, day, branch, stage and theme all read back as 0 in readIntent.
     */
    public static void launch(Context context) {
        Intent starter = new Intent(context, MyStoryContinuationActivity.class);

        context.startActivity(starter);
    }


    private void initListeners() {

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyStoryContinuationActivity.this.finish();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastVisible;
            int firstCompletelyVisible;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Same rule as the other paging lists: once scrolling stops on the last row,
                    // load the next page if lastPage is higher. Otherwise show the last-page toast
                    // unless row 0 is fully visible.
                    if (lastVisible + 1 == adapter.getItemCount()) {
                        if (currentPage < lastPage && lastPage > 1) {
                            currentPage++;
                            loadStories();
                        } else {
                            if (firstCompletelyVisible != 0) {
                                Toast.makeText(MyStoryContinuationActivity.this, "已是最后一页!", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Cached here because the state-change callback does not supply positions.
                lastVisible = layoutManager.findLastVisibleItemPosition();
                firstCompletelyVisible = layoutManager.findFirstCompletelyVisibleItemPosition();
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                currentPage = 1;
                // A new empty list replaces stories, and the request is for page 1, so the
                // response refills it. The adapter keeps showing its old list until showList
                // passes in the new one.
                stories = new ArrayList<>();
                loadStories();
                refreshLayout.setRefreshing(false);
            }
        });
    }

    private void loadStories() {

        showProgress();

        // A new repository is made for each request.
        LiteratureRepository api = new LiteratureRepository(context);

        api.loadMyStoryContinuations(currentPage, branchId, stageId, themeId, pageSize, new LiteratureRepository.MyStoryContinuationCallback() {
            @Override
            public void onLoaded(PageBean<List<MyStoryContinuationBean>> scBeanPageBean) {

                dismissProgress();
                // A null or empty page changes nothing: the list, the adapter and the empty view
                // stay as they were.
                if (scBeanPageBean != null && scBeanPageBean.getList().size() > 0) {
                    List<MyStoryContinuationBean> newStories = scBeanPageBean.getList();
                    metaPage = scBeanPageBean.getMetaPage();
                    // Page 1 replaces the list and later pages are appended. Page metadata, when
                    // present, gives lastPage.
                    if (metaPage != null) {
                        lastPage = metaPage.getLastPage();
                    }
                    if (currentPage == 1) {
                        stories.clear();
                    }
                    stories.addAll(newStories);

                    showList(stories);

                }
            }

            @Override
            public void onError(String message) {
                dismissProgress();
                // On failure currentPage steps back so the next scroll retries that page; page 1
                // is never lowered.
                if (currentPage > 1) {
                    currentPage--;
                }
                Toast.makeText(context,  message, Toast.LENGTH_LONG).show();
            }
        });
    }


    private void showEmpty() {
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_story_continuation);

        context = this;
        // Views are found before readIntent, because readIntent starts loadStories, whose response
        // can reach showList.
        initViews();
        readIntent();
        initListeners();
    }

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

    /**
     * A non-empty list shows the RecyclerView. The layout manager and adapter are set once, on the
     * first data; later calls give the adapter the list again and redraw every row.
     */
    private void showList(List<MyStoryContinuationBean> list) {
        if (list != null && list.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);

            if (adapter == null) {
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                adapter = new MyStoryContinuationRvAdapter(context, list, dayNum);
                recyclerView.setAdapter(adapter);

            } else {
                adapter.setStories(list);
                adapter.notifyDataSetChanged();
            }
        } else {
            showEmpty();
        }

    }

    private void readIntent() {
        // The dialog is built here so it exists before loadStories calls showProgress.
        initProgressDialog();
        Intent intent = getIntent();
        dayNum = intent.getIntExtra("day_num", 0);
        int getBranchType = intent.getIntExtra("getBranchType", 0);
        branchId = intent.getIntExtra("branchId", 0);
        stageId = intent.getIntExtra("stageId", 0);
        // Read as an int and boxed, so themeId is never null after this.
        themeId = intent.getIntExtra("themeId",  0);
        loadStories();
    }

    private void initProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setTitle("请稍等");
        progressDialog.setMessage("正在加载数据...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }


    private void initViews() {
        recyclerView = findViewById(R.id.my_story_continuation_rv);
        ImageView iconImageView = findViewById(R.id.continuation_parent_iconiv);
        TypefaceTextView contentTextView = findViewById(R.id.continuation_parent_contenttv);
        backButton = findViewById(R.id.title_back);
        ImageView titleIconImageView = findViewById(R.id.title_icon);
        TypefaceTextView titleTextView = findViewById(R.id.title_text);
        TypefaceTextView timeTextView = findViewById(R.id.continuation_parent_timetv);
        refreshLayout = findViewById(R.id.my_story_continuation_swipereflayout);
        emptyView = findViewById(R.id.my_story_continuation_empty);

    }
}
