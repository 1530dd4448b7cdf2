/*
 * Shows a subscription tab that, for a logged-in user, pages the bookshelf into a four-column
 * RecyclerView grid. When the user is not logged in, or the shelf holds few entries, it fills a
 * fixed-width GridView with recommended journals for the current study stage. Initial load,
 * pull-to-refresh, stage-change events and logout events all go through loadData, which picks the
 * path from MyApplication.loggedIn, while scroll-to-end paging calls loadBookshelfPage directly.
 * The shared list items accumulates pages behind a type-1 header entry, and currentPage and
 * totalPage decide whether more pages load. The subscribe button fetches stage prices and then
 * last-subscription info before opening a PurchaseDialog, going through login with request 702
 * first when needed.
 */
package com.brivetro.literature.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brivetro.literature.R;
import com.brivetro.literature.activity.MainActivity;
import com.brivetro.literature.activity.OrderJournalActivity;
import com.brivetro.literature.adapter.JournalRecommendAdapter;
import com.brivetro.literature.adapter.MyBookshelfRvAdapter;
import com.brivetro.literature.api.LiteratureRepository;
import com.brivetro.literature.api.OrderRepository;
import com.brivetro.literature.app.MyApplication;
import com.brivetro.literature.data.base.MetaPage;
import com.brivetro.literature.data.base.ObservableManager;
import com.brivetro.literature.entity.JournalEvent;
import com.brivetro.literature.entity.JournalRecommendBean;
import com.brivetro.literature.entity.LastSubscribeBean;
import com.brivetro.literature.entity.LogoutEvent;
import com.brivetro.literature.entity.MyBookshelfBean;
import com.brivetro.literature.entity.PageBean;
import com.brivetro.literature.entity.ReservesPriceBean;
import com.brivetro.literature.entity.StudyStageEvent;
import com.brivetro.literature.utils.DensityUtils;
import com.brivetro.literature.utils.StudyStageLoader;
import com.brivetro.literature.view.HorizontalItemDecoration;
import com.brivetro.literature.view.MyItemDecorationWithoutFinal;
import com.brivetro.literature.view.MyTypeface.TypefaceTextView;
import com.brivetro.literature.view.PurchaseDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Subscription tab: a paged bookshelf grid, a recommended journals grid and a subscribe button.
 * loggedIn decides whether the bookshelf or only recommendations load.
 */
public class FragmentSubscription extends Fragment {

    /**
     * Messages whose what is -1000 carry a String in obj that is shown as a short toast, and any
     * other code is ignored. Returning false lets the Handler's own handleMessage run after this
     * callback.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case -1000:
                    String string = (String) msg.obj;
                    showToast(string);
                    break;
            }
            return false;
        }
    });
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private RelativeLayout emptyLayout;
    private MyBookshelfRvAdapter bookshelfAdapter;
    /**
     * Starts at 1 and is reset to 1 on refresh, stage change and logout. Only scroll-to-end paging
     * increments it.
     */
    private int currentPage = 1;
    /**
     * Accumulates bookshelf entries across pages, with a header bean of type 1 first on page 1.
     * Refresh and logout replace it with a new list, while a stage change clears it in place.
     */
    private List<MyBookshelfBean> items = new ArrayList<>();
    /**
     * Taken from the last page reported by the page metadata. It stays 1 until a page with
     * metadata arrives, and at 1 the paging branch never runs.
     */
    private int totalPage = 1;
    private ProgressDialog progressDialog;
    private LiteratureRepository subscriptionRepository;
    private TextView errorText;
    private StudyStageLoader loginHelper;
    private MainActivity activity;
    private MetaPage metaPage;
    /**
     * Study stage sent with the recommendation, price and last-subscription requests. A value of
     * -1 from the application makes initData skip the first load.
     */
    private int stage;
    private PurchaseDialog subscribeDialog;

    private OrderRepository reservesRepository;
    private GridView gridView;
    /**
     * Null until the first recommendation response arrives. Both error handlers read that null to
     * decide whether to show the empty view.
     */
    private List<JournalRecommendBean> journalList;
    private TypefaceTextView titleView;
    private TypefaceTextView gridTitle;
    private TypefaceTextView subscribeButton;
    private ImageView emptyImage;
    private JournalRecommendAdapter adapter;
    /**
     * Id from the last journal click, reused when a JournalEvent arrives.
     */
    private String selectedJournal;

    /**
     * Only result code 666 reloads the person info. After it finishes, only request 702 from the
     * subscribe button goes on to load prices. requestCode is final so the listener can read it.
     */
    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 666) {
            if (loginHelper == null) {
                loginHelper = new StudyStageLoader(activity);
            }
            loginHelper.loadPersonInfo(new StudyStageLoader.OnFinishListener() {
                @Override
                public void onFinished() {
                    if (requestCode == 702) {
                        loadReserves();
                    }
                }
            });
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast means this fragment can only be attached to a MainActivity. Any other host
        // throws ClassCastException here.
        activity = (MainActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.journal_orders_activities, container, false);
        return view;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEventMainThread(JournalEvent event) {
        if (event != null) {
            OrderJournalActivity.launch(activity, selectedJournal);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before initData, because grid setup and loadData touch them.
        // Listeners are attached last.
        EventBus.getDefault().register(this);
        bindViews(view);
        initData();
        bindListeners();
    }

    /**
     * Width and column width are given in dp and converted with the screen density. At density 2.0
     * the grid is 1160px wide with 170px columns, so four columns plus three 4px gaps take 692px.
     * The spacing values are raw pixels, and NO_STRETCH leaves the rest of the width unused.
     */
    private void setupGridLayout() {
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // 计算每一个item应该占多宽
        float density = metrics.density;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (580 * density), LinearLayout.LayoutParams.MATCH_PARENT);
        gridView.setLayoutParams(params);
        gridView.setColumnWidth((int) (85 * density));
        gridView.setHorizontalSpacing(4);
        gridView.setStretchMode(gridView.NO_STRETCH);
        gridView.setNumColumns(4);
        gridView.setVerticalSpacing(4);
    }

    private void loadJournals() {
        // On success this shows either the grid with its title or the empty image, and it always
        // hides the progress dialog. On error it hides progress, lets showJournalError pick the
        // empty view and shows a long toast.
        subscriptionRepository.loadJournalRecommends(stage, new LiteratureRepository.JournalRecommendCallback() {

            @Override
            public void onLoaded(List<JournalRecommendBean> journals) {
                journalList = new ArrayList<>();
                // journalList ends up as exactly the list the callback delivered, possibly null or
                // empty, and that value drives the else branch.
                journalList = journals;

                if (journalList != null && journalList.size() > 0) {
                    gridView.setVisibility(View.VISIBLE);
                    gridTitle.setVisibility(View.VISIBLE);
                    emptyImage.setVisibility(View.GONE);
                    // A new adapter is built on every load. A click stores the id before
                    // launching, so a later JournalEvent opens the same journal.
                    adapter = new JournalRecommendAdapter(getActivity(), journalList);
                    adapter.setOnJournalClickListener(new JournalRecommendAdapter.OnJournalClickListener() {
                        @Override
                        public void onJournalClick(String journalId) {
                            selectedJournal = journalId;
                            OrderJournalActivity.launch(activity, selectedJournal);
                        }
                    });
                    gridView.setAdapter(adapter);
                } else {
                    gridView.setVisibility(View.GONE);
                    gridTitle.setVisibility(View.GONE);
                    emptyImage.setVisibility(View.VISIBLE);
                }
                hideProgress();

            }

            @Override
            public void onError(String error) {
                hideProgress();
                showJournalError(error);
                Toast.makeText(activity, error, Toast.LENGTH_LONG).show();
            }
        });
    }

    private void bindListeners() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Updated on every scroll and read once scrolling stops.
            int lastVisibleItem, firstCompletelyVisibleItemPosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Paging fires only when scrolling is idle and the last visible position is the
                // final adapter item. For a header plus eight books (nine items), last visible 8
                // gives 8 + 1 == 9.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && (lastVisibleItem + 1) == bookshelfAdapter.getItemCount()) {
                    // With currentPage 1 and totalPage 3 this loads page 2 and appends it to
                    // items. Otherwise the last-page toast is shown, unless the first fully
                    // visible position is 0, meaning the list is still at its top.
                    if (currentPage < totalPage && totalPage > 1) {
                        currentPage++;
                        loadBookshelfPage();
                    } else {
                        if (firstCompletelyVisibleItemPosition != 0) {
                            Toast.makeText(activity, "已是最后一页!", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast holds for the grid set in updateBookshelf, because GridLayoutManager
                // extends LinearLayoutManager.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                firstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets to page 1 with a fresh list, and loadData adds the header again. The
                // swipe spinner is stopped right away because the ProgressDialog shows the loading
                // instead.
                currentPage = 1;
                items = new ArrayList<>();
                loadData();
                refreshLayout.setRefreshing(false);
            }
        });
        gridView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Action 2 is MotionEvent.ACTION_MOVE. Consuming moves keeps the grid from
                // scrolling, while taps still reach the items.
                if (2 == event.getAction())// 滑动状态下
                {
                    return true;
                } else
                    return false;
            }
        });
        subscribeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With loggedIn set, prices load directly. Otherwise login is started with
                // request 702, and the result comes back in onActivityResult.
                if (MyApplication.loggedIn) {
                    loadReserves();
                } else {
                    // 用户未登录，去登录页登录
                    activity.startLoginForResult(activity, 702);
                }
            }
        });

    }

    /**
     * Picks the path from the current login flag, so the same call serves refresh, stage change
     * and logout.
     */
    private void loadData() {
        if (MyApplication.loggedIn) {
            // The header is added only on page 1, so later pages append books behind the existing
            // header.
            if (currentPage == 1) {
                MyBookshelfBean bookshelfBean = new MyBookshelfBean();
                bookshelfBean.setType(1);
                items.add(bookshelfBean);
            }
            loadBookshelfPage();
        } else {
            // When logged out, the bookshelf list and its title are hidden and only
            // recommendations load.
            showProgress();
            hideContent();
            // 加载推荐播刊
            loadJournals();
        }
    }

    private void loadBookshelfPage() {
        showProgress();
        // On success, a null or empty page adds nothing and leaves totalPage as it was.
        subscriptionRepository.loadMyBookshelf(currentPage, new LiteratureRepository.MyBookshelfCallback() {
            @Override
            public void onLoaded(PageBean<List<MyBookshelfBean>> pageBean) {
                if (pageBean != null && pageBean.getList().size() > 0) {
                    List<MyBookshelfBean> bookshelfBeans = pageBean.getList();
                    metaPage = pageBean.getMetaPage();
                    if (metaPage != null) {
                        totalPage = metaPage.getLastPage();
                    }
                    items.addAll(bookshelfBeans);
                }

                // More than 7 entries (the header plus at least seven books) shows only the shelf.
                // For a header plus three books (4 entries), recommendations also load, and their
                // callback hides the progress dialog.
                if (items.size() > 7) {
                    updateBookshelf();
                    showContent();
                    hideProgress();
                } else {
                    loadJournals();
                    updateBookshelf();
                    showContent();
                }
            }

            @Override
            public void onError(String error) {
                hideProgress();
                // Shows a long toast after handleBookshelfError, which may still render entries
                // already loaded.
                handleBookshelfError(error);
                Toast.makeText(activity, error, Toast.LENGTH_LONG).show();
            }
        });
    }

    private void hideContent() {
        recyclerView.setVisibility(View.GONE);
        titleView.setVisibility(View.GONE);
    }

    private void showContent() {
        recyclerView.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.VISIBLE);
    }

    private void showEmptyView() {
        // Hides the whole refresh layout, the list included, and shows the empty layout with its
        // error text.
        refreshLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
    }

    private void showProgress() {
        // Guards against a call before initProgressDialog and against showing the dialog twice
        // when loads overlap.
        if (progressDialog != null) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
    }

    private void loadReserves() {
        // Progress stays up through both the price call and the last-subscription call. It is
        // hidden in showSubscribeDialog's callbacks, or here when the list is empty or the call
        // fails.
        showProgress();
        if (reservesRepository == null) {
            reservesRepository = new OrderRepository(activity);
        }
        reservesRepository.getReservesPrice(stage, new OrderRepository.ReservesPriceCallback() {
            @Override
            public void onReservesPrice(List<ReservesPriceBean> priceList) {
                if (priceList != null && priceList.size() > 0) {
                    // The first price is preselected before the dialog opens.
                    priceList.get(0).setSelected(true);
                    showSubscribeDialog(priceList);
                } else {
                    hideProgress();
                    Toast.makeText(activity, "暂无期刊可预订！", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(String error) {
                hideProgress();
                Toast.makeText(activity, error, Toast.LENGTH_LONG).show();
            }
        });
    }

    private void updateBookshelf() {
        // An empty list disables pull-to-refresh and shows the empty layout.
        if (items == null || items.size() <= 0) {
            refreshLayout.setEnabled(false);
            showEmptyView();
        } else {
            refreshLayout.setEnabled(true);
            refreshLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            // The first call builds a 4-span grid, and the decoration count check keeps
            // decorations from stacking. Later calls hand the adapter the current items, because
            // refresh and logout replace that list object.
            if (bookshelfAdapter == null) {
                GridLayoutManager gridLayout = new GridLayoutManager(activity.getApplicationContext(), 4);
                if (recyclerView.getItemDecorationCount() == 0) {
                    recyclerView.addItemDecoration(new MyItemDecorationWithoutFinal(activity, 0,
                            DensityUtils.dpToPx(activity, 10.0F), Color.parseColor("#ffffff")));
                    recyclerView.addItemDecoration(new HorizontalItemDecoration(30, activity));
                }
                recyclerView.setLayoutManager(gridLayout);
                bookshelfAdapter = new MyBookshelfRvAdapter(activity, items);
                recyclerView.setAdapter(bookshelfAdapter);
            } else {
                bookshelfAdapter.setItems(items);
                bookshelfAdapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe
    public void onEventMainThread(StudyStageEvent event) {
        if (event != null) {
            // Takes the new stage, resets paging and clears items in place, then reloads through
            // loadData.
            stage = event.type;
            currentPage = 1;
            totalPage = 1;
            if (items != null) {
                items.clear();
            }
            loadData();
        }
    }

    private void initProgressDialog() {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setTitle("请稍等");
        progressDialog.setMessage("正在加载数据...");
        // The dialog cannot be cancelled by back or by touching outside, so only hideProgress
        // dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

    }

    private void handleBookshelfError(String error) {
        // When items exists and starts with the type-1 header, the entries loaded so far are still
        // rendered. If no recommendations have loaded and the error is the network code, the grid
        // title is hidden.
        if (items == null) {
            if (ObservableManager.ERROR_0x0101.equals(error)) {
                errorText.setText("网络连接不可用，请检查您的网络！");
            }
            showEmptyView();
        } else {
            if (items.get(0).getType() != null && items.get(0).getType() == 1) {
                updateBookshelf();
                showContent();
            }
            if (journalList == null && ObservableManager.ERROR_0x0101.equals(error)) {
                gridTitle.setVisibility(View.GONE);
            }
        }
    }

    private void initData() {
        // The repository and the dialog must exist before loadData runs. A stage of -1 means
        // nothing loads until a StudyStageEvent arrives.
        subscriptionRepository = new LiteratureRepository(activity);
        initProgressDialog();
        setupGridLayout();
        stage = MyApplication.getApplication().getStage();
        if (stage != -1) {
            loadData();
        }
    }

    @Subscribe
    public void onEventMainThread(LogoutEvent event) {
        // Resets to page 1 with a fresh list, and loadData then picks its path from the login flag
        // as it stands.
        if (event != null) {
            currentPage = 1;
            items = new ArrayList<>();
            loadData();
        }
    }

    private void bindViews(View view) {
        refreshLayout = view.findViewById(R.id.swipe_consume_order);
        recyclerView = view.findViewById(R.id.recycle_consumption);
        emptyLayout = view.findViewById(R.id.rl_empty_view_consume_order);
        gridTitle = view.findViewById(R.id.gridview_title);
        gridView = view.findViewById(R.id.grid);
        titleView = view.findViewById(R.id.tv_record_title);
        emptyImage = view.findViewById(R.id.tv_no_journals_view);
        errorText = view.findViewById(R.id.tv_error);
        subscribeButton = view.findViewById(R.id.book_button);
    }

    private void showToast(String str) {
        Toast.makeText(activity, str, Toast.LENGTH_SHORT).show();
    }

    /**
     * Acts only if no recommendation response has ever arrived, so a grid loaded earlier stays
     * visible after a later failure.
     */
    private void showJournalError(String error) {
        if (journalList == null) {
            if (ObservableManager.ERROR_0x0101.equals(error)) {
                errorText.setText("网络连接不可用，请检查您的网络！");
            }
            showEmptyView();
        }
    }

    private void hideProgress() {
        // Guards against a missing dialog and against dismissing one that is not showing.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    private void showSubscribeDialog(final List<ReservesPriceBean> priceList) {
        // The PurchaseDialog is created once and reused. hasSub 0 opens it with false, meaning no
        // booking for that month, and any other value opens it with true. Both pass the real
        // month.
        reservesRepository.getLastSubscription(stage, new OrderRepository.LastSubscriptionCallback() {
            @Override
            public void onLastSubscription(LastSubscribeBean lastSubscribeBean) {
                hideProgress();

                if (subscribeDialog == null) {
                    subscribeDialog = new PurchaseDialog(activity);
                }
                if (lastSubscribeBean != null) {
                    String realMonth = lastSubscribeBean.getRealMonth();
                    if (lastSubscribeBean.getHasSub() == 0) {
                        // 没有该期的预订记录
                        subscribeDialog.showReservePrices(priceList, false, realMonth);
                    } else {// 已有该期的预订记录
                        subscribeDialog.showReservePrices(priceList, true, realMonth);
                    }
                } else {
                    subscribeDialog.showReservePrices(priceList, false, null);
                }
            }

            @Override
            public void onError(String error) {
                // The dialog still opens with the prices after this failure, marked as not booked
                // and with no month.
                hideProgress();
                Toast.makeText(activity, error, Toast.LENGTH_LONG).show();

                if (subscribeDialog == null) {
                    subscribeDialog = new PurchaseDialog(activity);
                }
                subscribeDialog.showReservePrices(priceList, false, null);
            }
        });
    }
}
