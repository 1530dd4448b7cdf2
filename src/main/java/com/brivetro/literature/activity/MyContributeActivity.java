/*
 * Shows the user's submissions as a paged, pull-to-refresh list split into two review statuses,
 * chosen with a radio group. onCreate wires the views, builds the loading dialog, then initData
 * sets status 2 and fetches page 1. Every later fetch goes through loadContributions, which
 * appends the page to the shared contributions list and hands it to refreshList. The status,
 * pageNum and lastPage fields are shared state: the radio group and swipe refresh clear the list
 * and reset pageNum before fetching, and the scroll listener advances pageNum only while it is
 * below the lastPage reported with the last response.
 */
package com.brivetro.literature.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brivetro.literature.R;
import com.brivetro.literature.api.NoteRepository;
import com.brivetro.literature.adapter.MyContributeRvAdapter;
import com.brivetro.literature.data.base.MetaPage;
import com.brivetro.literature.entity.ContributeBean;
import com.brivetro.literature.utils.DensityUtils;
import com.brivetro.literature.utils.SafeClickListener;
import com.brivetro.literature.view.MyItemDecorationWithoutFinal;
import com.brivetro.literature.view.MyTypeface.TypefaceRadioButton;

import java.util.ArrayList;
import java.util.List;

//我的投稿页面
public class MyContributeActivity extends BaseActivity {

    private TypefaceRadioButton pendingRadio;
    private TypefaceRadioButton approvedRadio;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private RelativeLayout emptyLayout;
    private Context context;
    private TextView helpButton;
    private TextView submissionsButton;
    private ImageView backButton;
    private RadioGroup statusRadioGroup;
    /**
     * Status code sent with each request; bindListeners pairs 2 with the pending radio button and
     * 30 with the approved one.
     */
    private int status;     //稿件状态
    /**
     * 1-based page to request next; raised by the scroll listener, reset to 1 on tab switch or
     * refresh, and stepped back in onError when a later page fails.
     */
    private int pageNum = 1;     //第几页
    private int pageSize = 5;     //每页显示条数
    /**
     * Taken from the most recent response's MetaPage; paging stops once pageNum reaches it, and it
     * keeps its old value when a response carries no page info.
     */
    private int lastPage = 1;    //最后一页的页码
    /**
     * Accumulates every loaded page; the adapter is built on this same list, so clearing it and
     * calling notifyDataSetChanged empties the screen before a reload.
     */
    private List<ContributeBean> contributions = new ArrayList<>();     //存放投稿消息的集合
    private MyContributeRvAdapter adapter;
    private ProgressDialog loadingDialog;
    private NoteRepository contributeApi;
    private TextView newContributeButton;

    /**
     * findViews runs first because initData already starts a fetch whose callback writes to the
     * radio buttons and list, and bindListeners attaches to the same views; initLoadingDialog must
     * precede initData so showLoading has a dialog to show.
     */
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_contribute);

        setStatusBarStyle(3, "#FFFFFF");
        context = this;
        findViews();
        initLoadingDialog();
        initData();
        bindListeners();
    }

    /**
     * Closes a dialog still showing when the activity goes away, so its window does not outlive
     * the activity.
     */
    protected void onDestroy() {
        super.onDestroy();
        dismissLoading();
    }

    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * The repository is created before the first fetch because loadContributions calls it
     * directly.
     */
    private void initData() {
        contributeApi = new NoteRepository(context);
        status = 2;   // 默认显示审核中的稿件
        loadContributions();
    }

    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        submissionsButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onValidClick() {
                Intent intent = new Intent(context, ContributeActivity.class);
                startActivity(intent);
            }

            @Override
            protected void onRapidClick() {

            }
        });
        // Switching tabs picks the status, sets the chosen button's typeface to Medium and the
        // other's to Regular, then clears the list and notifies the adapter so the old tab's items
        // vanish at once, and refetches from page 1. An id matching neither case leaves status
        // unchanged but still reloads.
        statusRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.my_contribute_approved_btn:
                        pendingRadio.setTypefaceStyle("Regular");
                        approvedRadio.setTypefaceStyle("Medium");
                        status = 30;
                        break;
                    case R.id.my_contribute_pending_btn:
                        pendingRadio.setTypefaceStyle("Medium");
                        approvedRadio.setTypefaceStyle("Regular");
                        status = 2;
                        break;
                }
                if (contributions != null){
                    contributions.clear();
                }
                if (adapter != null){
                    adapter.notifyDataSetChanged();
                }
                pageNum = 1;
                loadContributions();
            }
        });
        // Loads the next page when scrolling stops with the final item visible. Example: page 1
        // gives 5 items with lastPage 3; stopping at position 4 gives 4 + 1 == 5, so pageNum
        // becomes 2 and page 2 is appended. At pageNum 3 a toast says it is the last page, unless
        // the first item is also fully visible (the whole list fits on screen), in which case
        // nothing happens.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastVisiblePosition;
            int firstCompletelyVisiblePosition;
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisiblePosition + 1 == adapter.getItemCount())){
                    if (pageNum < lastPage && lastPage>1){
                        pageNum++;
                        loadContributions();
                    }else if (firstCompletelyVisiblePosition == 0){
                        return;
                    }else{
                        Toast.makeText(context, "已是最后一页!", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            // Positions are cached here because onScrollStateChanged receives none; the cast
            // relies on the LinearLayoutManager set in refreshList.
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                firstCompletelyVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition();
            }
        });
        // Pull-to-refresh restarts at page 1 with an emptied list. The swipe indicator is stopped
        // right after the request starts, so the blocking loading dialog is what shows progress.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                pageNum = 1;
                if (contributions != null){
                    contributions.clear();
                }
                if (adapter != null){
                    adapter.notifyDataSetChanged();
                }
                loadContributions();
                refreshLayout.setRefreshing(false);
            }
        });
        newContributeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyContributeActivity.this,ContributeActivity.class);
                startActivity(intent);
            }
        });
        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    /**
     * The dialog cannot be dismissed by back or an outside tap; only the fetch callbacks close it,
     * so each request must end in onLoaded or onError.
     */
    private void initLoadingDialog() {
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setTitle("请稍等");
        loadingDialog.setMessage("正在请求加载数据...");
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Fetches page pageNum of the current status with pageSize items. On success the items are
     * appended, lastPage is updated and the tab labels get counts. On failure pageNum is stepped
     * back so the next scroll retries the same page: a failed page 3 leaves pageNum at 2.
     */
    private void loadContributions() {
        showLoading();
        contributeApi.loadContributions(status, pageNum, pageSize, new NoteRepository.ContributionsCallback() {
            @Override
            public void onLoaded(List<ContributeBean> items, MetaPage pageInfo) {
                dismissLoading();
                contributions.addAll(items);
                if (pageInfo != null) {
                    lastPage = pageInfo.getLastPage();
                }
                // For each loaded item, the label of that item's status is set to the size of the
                // whole accumulated list. For example, 7 loaded items of status 2 set the pending
                // label to show 7; a label whose status has no items keeps its text.
                for (int i=0;i<contributions.size();i++){
                    if (contributions.get(i).getStatus()==2){
                        String size = String.valueOf(contributions.size());
                        pendingRadio.setText("审核中(" + size + ")");
                    }else if (contributions.get(i).getStatus()==30){
                        String size = String.valueOf(contributions.size());
                        approvedRadio.setText("已审核(" + size + ")");
                    }
                }
                refreshList();
            }

            @Override
            public void onError(String message) {
                dismissLoading();
                if (pageNum > 1) {
                    pageNum--;
                }
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * Ids must exist in activity_my_contribute; findViewById returns null for an absent id, which
     * would fail as soon as bindListeners sets a listener.
     */
    private void findViews(){
        backButton = findViewById(R.id.my_contribute_back_button);
        submissionsButton = findViewById(R.id.my_contribute_submissions_button);
        statusRadioGroup = findViewById(R.id.my_contribute_status_radio_group);
        pendingRadio = findViewById(R.id.my_contribute_pending_btn);
        approvedRadio = findViewById(R.id.my_contribute_approved_btn);
        refreshLayout = findViewById(R.id.my_contribute_swipe_refresh);
        recyclerView = findViewById(R.id.my_contribute_recycler_view);
        emptyLayout = findViewById(R.id.my_contribute_empty_view);
        newContributeButton = findViewById(R.id.my_contribute_new_contribute_button);
        helpButton = findViewById(R.id.my_contribute_help_button);
    }

    /**
     * An empty list shows the empty view and hides the RecyclerView. The adapter, layout manager
     * and 10 dp divider are set up on the first non-empty data only; later calls pass the same
     * list to setItems and redraw.
     */
    private void refreshList() {
        if (contributions == null || contributions.size() <= 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            return;
        }
        emptyLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        if (adapter == null) {
            adapter = new MyContributeRvAdapter(context, contributions);
            adapter.setOnItemClickListener(new MyContributeRvAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    Intent intent = new Intent(MyContributeActivity.this, ContributeDetailActivity.class);
                    intent.putExtra("name", contributions.get(position).getName());
                    intent.putExtra("choose", "" + contributions.get(position).getType());
                    intent.putExtra("id", contributions.get(position).getId() + "");
                    intent.putExtra("text", contributions.get(position).getContentBody() + "");
                    intent.putExtra("status", contributions.get(position).getStatus());
                    intent.putExtra("refuseReason", contributions.get(position).getRefuseReason() + "");
                    startActivity(intent);
                }
            });
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            // Adds the divider only when none exists, so spacing never stacks.
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(new MyItemDecorationWithoutFinal(context, 0, DensityUtils.dpToPx(context, 10.0F), Color.parseColor("#F3F4F9")));
            }
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setItems(contributions);
            adapter.notifyDataSetChanged();
        }
    }

    private void showLoading() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

}
