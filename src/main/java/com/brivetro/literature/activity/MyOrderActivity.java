/*
 * Lists the user's orders in pages, with keyword search and pull-to-refresh. onCreate wires the
 * views and builds a blocking loading dialog; initData then creates the repository and the list
 * and loads page 1 with an empty keyword. loadOrders is the single fetch path: it appends each
 * returned page to orders and redraws through refreshList. pageNum, lastPage and keyword are
 * shared by the search box, the refresh gesture and the scroll listener, each of which resets or
 * advances them before calling loadOrders.
 */
package com.brivetro.literature.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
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
import com.brivetro.literature.api.OrderRepository;
import com.brivetro.literature.adapter.MyOrderRvAdapter;
import com.brivetro.literature.data.base.MetaPage;
import com.brivetro.literature.entity.OrderDetailBean;
import com.brivetro.literature.utils.DensityUtils;
import com.brivetro.literature.utils.KeyboardUtils;
import com.brivetro.literature.view.MyItemDecorationWithoutFinal;

import java.util.ArrayList;
import java.util.List;

        //我的订单页面
public class MyOrderActivity extends BaseActivity {


    private ImageView backButton;
    private EditText searchEdit;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private RelativeLayout emptyLayout;
    /**
     * Holds every loaded page; the adapter receives this same list. It is created in initData
     * before the first load because the success callback appends to it.
     */
    private List<OrderDetailBean> orders;
    private Context context;
    /**
     * Updated on every text change, so a later page request from scrolling uses whatever is in the
     * box even if Enter was not pressed.
     */
    private String keyword;    //搜索关键字
    private int pageNum = 1;     //第几页
    private int pageSize = 10;     //每页显示条数
    /**
     * Taken from the last response's MetaPage; search and refresh reset it to 1, so no further
     * page loads until the new response arrives.
     */
    private int lastPage = 1;    //最后一页的页码
    private MyOrderRvAdapter adapter;
    private ProgressDialog loadingDialog;
    private OrderRepository orderApi;

    protected  void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        context = this;

        setStatusBarStyle(3, "#FFFFFF");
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
     * orders must exist before loadOrders runs, since its success callback calls addAll on it.
     */
    private void initData() {
        orderApi = new OrderRepository(context);
        orders = new ArrayList<>();
        loadOrders("");
    }

    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                keyword = s.toString();
            }
        });
        // Searches on Enter, a send action or a null action. A key event that is not ACTION_UP is
        // consumed without searching, so one Enter press loads only once. A search resets paging
        // to page 1 and lastPage to 1 and reads the text straight from the box. Every action
        // returns true, handled or not, so every action is consumed.
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEND ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    //只处理按键抬起
                    if (event != null && event.getAction() != KeyEvent.ACTION_UP) {
                        return true;
                    }
                    Log.d("111","检测到回车键");
                    if (orders!=null){
                        orders.clear();
                    }
                    pageNum = 1;
                    lastPage = 1;
                    keyword = searchEdit.getText().toString();
                    loadOrders(keyword);
                    //隐藏输入法
                    KeyboardUtils.hideKeyboard(MyOrderActivity.this);
                    return true;
                }
                return true;
            }
        });
        // Refresh drops the keyword and lists all orders from page 1, although the search box
        // keeps its text. The indicator is stopped at once, and the loading dialog shows progress
        // instead.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //隐藏输入法
                KeyboardUtils.hideKeyboard(MyOrderActivity.this);
                pageNum = 1;
                if (orders != null){
                    orders.clear();
                }
                keyword = "";
                lastPage = 1;
                loadOrders(keyword);
                refreshLayout.setRefreshing(false);
            }
        });
        // When scrolling stops on the last adapter item and pageNum is below lastPage, the next
        // page for the current keyword is loaded. For example, 10 items with lastPage 2 load page
        // 2 once position 9 is reached. With no pages left a toast says so, unless the first item
        // is fully visible (the whole list fits on screen).
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastVisiblePosition;
            int firstCompletelyVisiblePosition;
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        (lastVisiblePosition + 1 == adapter.getItemCount())){
                    if (pageNum < lastPage && lastPage>1){
                        pageNum++;
                        loadOrders(keyword);
                    }else if (firstCompletelyVisiblePosition == 0){
                        return;
                    }else{
                        Toast.makeText(context, "已是最后一页!", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast relies on the LinearLayoutManager set in refreshList; positions are
                // cached for onScrollStateChanged, which receives none.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                firstCompletelyVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition();
            }
        });
    }

    /**
     * Back and outside taps cannot dismiss the dialog; only the loadOrders callbacks close it.
     */
    private void initLoadingDialog() {
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setTitle("请稍等");
        loadingDialog.setMessage("正在加载数据...");
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Requests page pageNum with pageSize rows for the given keyword; the second argument is
     * always 1 here. Success appends the rows, takes lastPage from pageInfo when present and
     * redraws. Failure steps pageNum back, so a failed page 2 returns it to 1 and the next scroll
     * repeats that page, then shows the message.
     */
    private void loadOrders(String keywordValue) {
        showLoading();
        orderApi.getOrderList(keywordValue, 1,
                pageNum, pageSize, new OrderRepository.OrderListCallback() {
                    @Override
                    public void onOrdersLoaded(List<OrderDetailBean> items, MetaPage pageInfo) {
                        dismissLoading();
                        orders.addAll(items);
                        if (pageInfo != null) {
                            lastPage = pageInfo.getLastPage();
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
     * Ids must exist in activity_my_order; a missing one yields null and fails once bindListeners
     * sets a listener.
     */
    private void findViews(){
        backButton = findViewById(R.id.my_order_back_button);
        searchEdit = findViewById(R.id.search_my_order_edit);
        refreshLayout = findViewById(R.id.my_order_swipe_refresh1);
        recyclerView = findViewById(R.id.my_order_recycler_view1);
        emptyLayout = findViewById(R.id.my_order_empty_view1);
    }

    /**
     * Empty data shows the empty view. The adapter, layout manager and 10 dp divider are created
     * on the first non-empty load; later loads hand the same list to setOrders and redraw. The
     * divider is added only when none exists, so it never stacks.
     */
    private void refreshList() {
        if (orders == null || orders.size() <= 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            return;
        }
        emptyLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        if (adapter == null){
            adapter = new MyOrderRvAdapter(context,orders);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(new MyItemDecorationWithoutFinal(context,0,DensityUtils.dpToPx(context,10.0F), Color.parseColor("#F3F4F9")));
            }
            recyclerView.setAdapter(adapter);
        }else{
            adapter.setOrders(orders);
            adapter.notifyDataSetChanged();
        }
    }

    private void showLoading() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

}
