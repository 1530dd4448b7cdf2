/*
 * Shows two paged grids of journal entries, type 1 and type 2, picked by a radio tab, and lets the
 * user start a subscription from the title. Each type keeps its own page counter, last page
 * metadata and cached list, and journalType decides which set the scroll, refresh and price flows
 * use. Reaching the end of the grid after a scroll fetches the next page, and a swipe refresh
 * starts again from page 1. A title tap, once logged in, requests reservation prices, then the
 * last subscription, then shows a PurchaseDialog. When not logged in, it starts login with request
 * code 668, and onActivityResult resumes the price request after person info reloads.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brivetro.literature.R;
import com.brivetro.literature.api.LiteratureRepository;
import com.brivetro.literature.api.OrderRepository;
import com.brivetro.literature.adapter.JournalMoreWindowRvAdapter;
import com.brivetro.literature.app.MyApplication;
import com.brivetro.literature.data.base.MetaPage;
import com.brivetro.literature.entity.JournalMoreStudentWindowBean;
import com.brivetro.literature.entity.LastSubscribeBean;
import com.brivetro.literature.entity.OrderJournalPayEvent;
import com.brivetro.literature.entity.ReservesPriceBean;
import com.brivetro.literature.utils.DensityUtils;
import com.brivetro.literature.utils.StudyStageLoader;
import com.brivetro.literature.view.HorizontalItemDecoration;
import com.brivetro.literature.view.MyItemDecorationWithoutFinal;
import com.brivetro.literature.view.MyTypeface.TypefaceRadioButton;
import com.brivetro.literature.view.MyTypeface.TypefaceTextView;
import com.brivetro.literature.view.PurchaseDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class JournalMoreActivity extends BaseActivity {

    /**
     * 1 or 2. Set to 1 in initData and changed by the tabs. Passed as the type to the price and
     * last subscription requests.
     */
    private int journalType;
    private JournalMoreWindowRvAdapter journalAdapter;
    private RecyclerView recyclerView;
    private List<JournalMoreStudentWindowBean> primaryWindowList;
    private List<JournalMoreStudentWindowBean> middleWindowList;
    private RadioGroup tabGroup;
    private TypefaceRadioButton primaryRadio;
    private TypefaceRadioButton middleRadio;
    private ImageView backButton;
    private TypefaceTextView titleText;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Page counters are 1-based. They are incremented before a load and set back to 1 by refresh.
     */
    private int primaryPage = 1;
    private int middlePage = 1;
    /**
     * Nine items fill three rows of the three-column grid built in showJournalList.
     */
    private int pageSize = 9;
    /**
     * Null until the first successful load of that type. Each response replaces it, so getLastPage
     * reflects the latest page fetched.
     */
    private MetaPage primaryPageMeta;
    private MetaPage middlePageMeta;
    private RelativeLayout emptyLayout;
    private OrderRepository reservesService;
    private PurchaseDialog subscribeDialog;
    private ProgressDialog loadingDialog;
    private Context appContext;
    private StudyStageLoader loginChecker;

    /**
     * Only result code 666 is handled. The person info is reloaded through a lazily created
     * StudyStageLoader, and only when the request code was 668, the one the title click uses, does
     * the purchase flow continue to loadReservesPrice.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 666) {
            if (loginChecker == null) {
                loginChecker = new StudyStageLoader(this);
            }
            loginChecker.loadPersonInfo(new StudyStageLoader.OnFinishListener() {
                @Override
                public void onFinished() {
                    // 668 is the request code used when login was started from the title click
                    if (requestCode == 668) {
                        loadReservesPrice();
                    }
                }
            });
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_journal_more);
        // The activity itself, kept for Toasts shown from listeners and for the adapter.
        appContext = this;
        setStatusBarStyle(3, "#FFFFFF");
        EventBus.getDefault().register(this);
        // Views must be bound before initData, because the load callback writes into recyclerView
        // and emptyLayout. Listeners are attached last.
        initViews();
        initData();
        setListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(OrderJournalPayEvent event) {
        event.isSuccessPay();
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * The dialog is created before loading, because showLoadingDialog does nothing while
     * loadingDialog is null. At start only type 1 is fetched. Type 2 waits for its tab to be
     * selected.
     */
    private void initData() {
        initLoadingDialog();
        journalType = 1;
        loadPrimaryData();
    }

    private void initLoadingDialog() {
        loadingDialog = new ProgressDialog(JournalMoreActivity.this);
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadingDialog.setTitle("请稍等");
        loadingDialog.setMessage("正在加载数据...");
        // Neither back nor an outside touch closes it, so it stays until a callback calls
        // dismissLoadingDialog.
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    private void initViews() {
        recyclerView = findViewById(R.id.recyclerView);
        tabGroup = findViewById(R.id.radioGroupType);
        primaryRadio = findViewById(R.id.primary);
        middleRadio = findViewById(R.id.middle);
        backButton = findViewById(R.id.journal_more_back);
        titleText = findViewById(R.id.journal_more_title);
        emptyLayout = findViewById(R.id.layout_empty);
        refreshLayout = findViewById(R.id.refresh_layout);
        TextView testButton = findViewById(R.id.title);
    }

    /**
     * Fetches page middlePage of type 2 with a blocking spinner. On error it hides the grid and
     * shows the empty layout, even when earlier pages were already on screen.
     */
    private void loadMiddleData() {
        showLoadingDialog();
        LiteratureRepository journalService = new LiteratureRepository(this);
        journalService.loadJournalMoreStudentWindows(2, middlePage, pageSize, new LiteratureRepository.JournalMoreStudentWindowCallback() {
            @Override
            public void onLoaded(Map<String, Object> result) {
                // Each successful load appends the returned page to the cached list. Page 1
                // starts the list afresh.
                List<JournalMoreStudentWindowBean> list = (List<JournalMoreStudentWindowBean>) result.get("list");
                middlePageMeta = (MetaPage) result.get("bean");
                // The null check also covers the first load. Refresh supplies a fresh list and
                // resets the page to 1 itself.
                if (middlePage == 1 || middleWindowList == null) {
                    middleWindowList = new ArrayList<>();
                }
                if (list != null) {
                    middleWindowList.addAll(list);
                }
                showJournalList(middleWindowList);
                dismissLoadingDialog();
            }

            @Override
            public void onError(String message) {
                dismissLoadingDialog();
                showEmptyView();
                Toast.makeText(JournalMoreActivity.this, message, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Same flow as loadMiddleData for type 1. The callback map carries the items under "list" and
     * the page metadata under "bean", both cast unchecked.
     */
    private void loadPrimaryData() {
        showLoadingDialog();
        LiteratureRepository journalService = new LiteratureRepository(this);
        journalService.loadJournalMoreStudentWindows(1, primaryPage, pageSize, new LiteratureRepository.JournalMoreStudentWindowCallback() {
            @Override
            public void onLoaded(Map<String, Object> result) {
                List<JournalMoreStudentWindowBean> list = (List<JournalMoreStudentWindowBean>) result.get("list");
                primaryPageMeta = (MetaPage) result.get("bean");
                if (primaryPage == 1 || primaryWindowList == null) {
                    primaryWindowList = new ArrayList<>();
                }
                if (list != null) {
                    primaryWindowList.addAll(list);
                }
                showJournalList(primaryWindowList);
                dismissLoadingDialog();
            }

            @Override
            public void onError(String message) {
                dismissLoadingDialog();
                showEmptyView();
                Toast.makeText(JournalMoreActivity.this, message, Toast.LENGTH_LONG).show();
            }
        });
    }

    private void setListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login state comes from the static flag on MyApplication. The not-logged-in path
                // is finished by onActivityResult.
                if (MyApplication.loggedIn) {
                    loadReservesPrice();
                } else {
                    startLoginForResult(JournalMoreActivity.this, 668);
                }
            }
        });
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Type 1 was loaded in initData, so selecting it only redisplays the cache, and a
                // null cache falls to the empty view in showJournalList. Type 2 is fetched while
                // middleWindowList is still null, which is on its first selection or after earlier
                // loads of that type have all failed.
                switch (checkedId) {
                    case R.id.primary:
                        primaryRadio.setTypefaceStyle("Medium");
                        journalType = 1;
                        showJournalList(primaryWindowList);
                        titleText.setText("小学生之窗期刊预订");
                        break;
                    case R.id.middle:
                        middleRadio.setTypefaceStyle("Medium");
                        journalType = 2;
                        if (middleWindowList != null) {
                            showJournalList(middleWindowList);
                        } else {
                            loadMiddleData();
                        }
                        titleText.setText("中学生之窗期刊预订");
                        break;
                    default:
                        break;
                }
            }
        });
        // Positions are recorded on every scroll event, but paging is decided only when scrolling
        // stops.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastVisiblePosition;
            int completelyPosition;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast holds because GridLayoutManager extends LinearLayoutManager.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                completelyPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Example: with 9 items shown, the last visible position 8 gives 8 + 1 == 9,
                    // so page 2 is requested if page 1 is below getLastPage.
                    if (lastVisiblePosition + 1 == journalAdapter.getItemCount()) {
                        switch (journalType) {
                            case 1:
                                if (primaryPage < primaryPageMeta.getLastPage()) {
                                    primaryPage++;
                                    loadPrimaryData();
                                } else {
                                    // The last page toast appears only when the first fully
                                    // visible item is not position 0, meaning the grid has moved
                                    // off its top.
                                    if (completelyPosition != 0) {
                                        Toast.makeText(appContext, "已是最后一页!", Toast.LENGTH_SHORT).show();
                                    }
                                }
                                break;
                            case 2:
                                if (middlePage < middlePageMeta.getLastPage()) {
                                    middlePage++;
                                    loadMiddleData();
                                } else {
                                    if (completelyPosition != 0) {
                                        Toast.makeText(appContext, "已是最后一页!", Toast.LENGTH_SHORT).show();
                                    }
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        });
        // Resets the active type's page and cache, then reloads. The swipe indicator is turned off
        // at once, and the loading dialog shows progress instead.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                switch (journalType) {
                    case 1:
                        primaryPage = 1;
                        primaryWindowList = new ArrayList<>();
                        loadPrimaryData();
                        break;
                    case 2:
                        middlePage = 1;
                        middleWindowList = new ArrayList<>();
                        loadMiddleData();
                        break;
                    default:
                        break;
                }
                refreshLayout.setRefreshing(false);
            }
        });
    }

    private void showEmptyView() {
        recyclerView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The isShowing check keeps a second show call from stacking on an already open dialog.
     */
    private void showLoadingDialog() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * First of two chained requests. The loading dialog stays open into showSubscribeDialog, which
     * dismisses it. The first price is preselected. An empty or null price list ends the flow with
     * a toast.
     */
    private void loadReservesPrice() {
        showLoadingDialog();
        // The repository is created once and reused. showSubscribeDialog calls it without a null
        // check, so it relies on this method having run first.
        if (reservesService == null) {
            reservesService = new OrderRepository(this);
        }
        reservesService.getReservesPrice(journalType, new OrderRepository.ReservesPriceCallback() {
            @Override
            public void onReservesPrice(List<ReservesPriceBean> list) {
                if (list != null && list.size() > 0) {
                    list.get(0).setSelected(true);
                    showSubscribeDialog(list);
                } else {
                    dismissLoadingDialog();
                    Toast.makeText(JournalMoreActivity.this, "暂无期刊可预订！", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(String message) {
                dismissLoadingDialog();
                Toast.makeText(JournalMoreActivity.this, message, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Second step. A last subscription with hasSub 0 is shown with the flag false, any other value
     * with true, and both pass its real month. A null bean or an error still shows the prices,
     * with false and no month. The dialog instance is reused across taps.
     */
    private void showSubscribeDialog(final List<ReservesPriceBean> prices) {
        reservesService.getLastSubscription(journalType, new OrderRepository.LastSubscriptionCallback() {
            @Override
            public void onLastSubscription(LastSubscribeBean bean) {
                dismissLoadingDialog();
                if (subscribeDialog == null) {
                    subscribeDialog = new PurchaseDialog(JournalMoreActivity.this);
                }
                if (bean != null) {
                    String lastMonth = bean.getRealMonth();
                    if (bean.getHasSub() == 0) {
                        subscribeDialog.showReservePrices(prices, false, lastMonth);
                    } else {
                        subscribeDialog.showReservePrices(prices, true, lastMonth);
                    }
                } else {
                    subscribeDialog.showReservePrices(prices, false,null);
                }
            }

            @Override
            public void onError(String message) {
                dismissLoadingDialog();
                Toast.makeText(appContext, message, Toast.LENGTH_LONG).show();
                if (subscribeDialog == null) {
                    subscribeDialog = new PurchaseDialog(JournalMoreActivity.this);
                }
                subscribeDialog.showReservePrices(prices, false, null);
            }
        });
    }

    /**
     * The first non-empty list builds a three-column grid and the adapter. Later calls swap the
     * items into the same adapter. A null or empty list shows the empty layout instead.
     */
    private void showJournalList(List<JournalMoreStudentWindowBean> list) {
        if (list != null && list.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            if (journalAdapter == null) {
                GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 3);
                // Checking the decoration count keeps the two decorations from being added twice.
                if (recyclerView.getItemDecorationCount() == 0) {
                    recyclerView.addItemDecoration(new MyItemDecorationWithoutFinal(this,
                            0, DensityUtils.dpToPx(this, 15.0F), Color.parseColor("#ffffff")));
                    recyclerView.addItemDecoration(new HorizontalItemDecoration(30, this));
                }
                recyclerView.setLayoutManager(layoutManager);
                journalAdapter = new JournalMoreWindowRvAdapter(appContext, list);
                recyclerView.setAdapter(journalAdapter);
            } else {
                journalAdapter.setItems(list);
                journalAdapter.notifyDataSetChanged();
            }
        } else {
            showEmptyView();
        }
    }

    /**
     * Launches this screen with no extras. The initial tab and data come from initData.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, JournalMoreActivity.class);
        context.startActivity(intent);
    }
}
