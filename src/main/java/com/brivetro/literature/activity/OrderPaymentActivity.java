/*
 * Shows one order, lets the user pay it through WeChat or Alipay, and then confirms the payment
 * with the server. The order is loaded by one of two repository lookups, picked by the "style"
 * extra. The loaded order sets orderId, which payment and status polling both read. Payment asks
 * the repository for parameters and hands them to the chosen SDK. An Alipay result comes back
 * through resultHandler, which starts polling the paid status for up to 30 seconds, posts an
 * OrderJournalPayEvent and finishes. The paying flag decides whether leaving the page first asks
 * for confirmation.
 */
package com.brivetro.literature.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.EnvUtils;
import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.brivetro.literature.R;
import com.brivetro.literature.api.OrderRepository;
import com.brivetro.literature.app.MyApplication;
import com.brivetro.literature.data.base.RxDisposableManagerImpl;
import com.brivetro.literature.entity.AuthResult;
import com.brivetro.literature.entity.OrderJournalPayEvent;
import com.brivetro.literature.entity.OrderPurchaseBean;
import com.brivetro.literature.entity.PayResult;
import com.brivetro.literature.popup.TitledActionPopup;
import com.brivetro.literature.popup.TitledClickListener;
import com.brivetro.literature.view.RulesDialog;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Must be started with "style" and "payId" extras, as start2 does; without them the pay button
 * stays disabled.
 */
public class OrderPaymentActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = OrderPaymentActivity.class.getName();

    private RulesDialog optionsPopup;
    private TitledActionPopup exitDialog;
    private ProgressDialog progressDialog;
    private OrderRepository orderManager;
    private Context context;
    private ImageView backButton;
    private TextView orderIdText;
    private TextView titleText;
    private TextView priceText;
    private TextView optionButton;
    private LinearLayout wechatLayout;
    private CheckBox wechatCheckBox;
    private LinearLayout aliLayout;
    private CheckBox aliCheckBox;
    private TextView totalPriceText;
    private TextView payButton;
    /**
     * Once true, back and the back icon leave the page without the exit prompt. It is set when a
     * payment starts or when the order cannot be loaded.
     */
    private boolean paying = false;
    /**
     * Rebuilt by each showWaitingDialog call, so every later show or dismiss acts on the newest
     * dialog only.
     */
    private Dialog loadingDialog;
    private String payId;
    private String style;
    /**
     * Filled from the Alipay order response before payRunnable starts, and read by that worker
     * thread.
     */
    private String payInfo = "";
    /**
     * Set only by showOrderInfo after a successful lookup; submitPayment and the status polling
     * both send it to the server.
     */
    private String orderId;
    private String wxAppId;
    /**
     * Created in isWeChatAvailable and used later by the send thread, so the availability check
     * must run first.
     */
    private IWXAPI wxApi;
    /**
     * 支付宝支付业务
     */
    Runnable payRunnable = new Runnable() {

        @Override
        public void run() {
            // payV2 blocks until the Alipay flow returns, which is why this runs on its own thread
            // instead of the UI thread.
            PayTask alipay = new PayTask(OrderPaymentActivity.this);
            payInfo = payInfo.trim();
            Log.i(TAG, "payInfo::" + payInfo);
            Map<String, String> result = alipay.payV2(payInfo, true);

            // The result map travels to the UI thread under what 129, which the handler's first
            // case expects.
            Message msg = new Message();
            msg.what = 129;
            msg.obj = result;
            resultHandler.sendMessage(msg);
        }
    };
    /**
     * Created while the activity is being constructed, so it handles messages on that thread's
     * looper, and the SDK result is processed there.
     */
    @SuppressLint("HandlerLeak")
    private Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 129: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // The parsed trade numbers are only logged. A result text that is null, not
                    // JSON or without the trade answer is caught here, so the status handling
                    // below still runs.
                    try {
                        JSONObject jsonObject = new JSONObject(resultInfo);
                        JSONObject response = jsonObject.optJSONObject("alipay_trade_app_pay_response");
                        String zOrderId = response.optString("trade_no");
                        Log.i(TAG, "zfb::" + zOrderId);
                        String lOrderId = response.optString("out_trade_no");
                        Log.i(TAG, "local::" + lOrderId);
                    } catch (JSONException | NullPointerException e) {
                        e.printStackTrace();
                    }

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // A confirmed status still goes through the server paid-status check,
                        // which reports success and closes the page.
                        applyStatusBarIconTheme(orderId);
                    } else {
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(OrderPaymentActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                            // A pending status is treated like success: after the toast, the
                            // server is polled for the real outcome.
                            applyStatusBarIconTheme(orderId);
                        } else {
                            // 如果显示状态码为6001，则证明中途取消支付
                            if (TextUtils.equals(resultStatus, "6001")) {
                                // Cancel and failure only show a toast. paying stays true, so back
                                // now leaves without the exit prompt.
                                showToast("支付已取消");
                            } else {
                                // 其他值就可以判断为支付失败
                                showToast("支付失败");
                            }
                        }
                    }

                    break;
                }
                case 130: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(OrderPaymentActivity.this,
                                "授权成功" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();
                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(OrderPaymentActivity.this,
                                "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                default:
                    break;
            }
        };
    };

    /**
     * Hides only the data-loading progress dialog, not loadingDialog.
     */
    private void dismissLoading() {
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 按所选方式（微信或支付宝）发起支付
     */
    private void submitPayment() {
        // The two ifs are independent. onClick keeps the boxes mutually exclusive once the user
        // has tapped one.
        if (wechatCheckBox.isChecked()) {
            // The app id must be read before isWeChatAvailable, which creates and registers wxApi
            // with it.
            wxAppId = getString(R.string.wechat_app_id);
            boolean available = isWeChatAvailable();
            if (available) {
                paying = true;
                showWaitingDialog("前往支付");
                if (null != loadingDialog && !loadingDialog.isShowing()) {
                    loadingDialog.show();
                }

                // The server is asked for WeChat parameters for the current orderId. A repository
                // error only toasts and hides the dialog, and paying stays true.
                orderManager.payOrder(orderId, "wxPay", new OrderRepository.PayCallback() {
                    @Override
                    public void onError(String error) {
                        showToast(error);
                        if (null != loadingDialog && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onSuccess(final String result) {
                        // Parsing and sending happen on a new thread; the result of the WeChat
                        // payment itself is not handled in this class.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Every field is fetched with getString, so one missing key
                                    // throws JSONException and no request is sent, though the
                                    // dialog is still dismissed below.
                                    JSONObject jsonObject = new JSONObject(result);
                                    PayReq payReq = new PayReq();
                                    payReq.appId = jsonObject.getString("appid");
                                    payReq.partnerId = jsonObject.getString("partnerid");
                                    payReq.prepayId = jsonObject.getString("prepayid");
                                    payReq.nonceStr = jsonObject.getString("noncestr");
                                    payReq.timeStamp = jsonObject.getString("timestamp");
                                    payReq.packageValue = jsonObject.getString("package");
                                    payReq.sign = jsonObject.getString("sign");
                                    // extData carries the order id along with the payment request.
                                    payReq.extData = orderId;
                                    wxApi.sendReq(payReq);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                if (null != loadingDialog && loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                            }
                        }).start();
                    }
                });
            } else {
                showToast("未安装微信！");
            }
        }
        if (aliCheckBox.isChecked()) {
            paying = true;
            showWaitingDialog("前往支付");
            if (null != loadingDialog && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }

            orderManager.payOrder(orderId, "aliPay", new OrderRepository.PayCallback() {
                @Override
                public void onError(String error) {
                    showToast(error);
                    if (null != loadingDialog && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }

                @Override
                public void onSuccess(final String result) {
                    if (null != loadingDialog && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    JsonObject object = new JsonParser().parse(result).getAsJsonObject();
                    // payInfo must be assigned before the thread starts, because payRunnable reads
                    // the shared field rather than a parameter.
                    payInfo = object.get("order_pay_info").getAsString();

                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                }
            });
        }
    }

    /**
     * Runs after findViews because the fallback branch touches payButton.
     */
    private void initData() {

        MyApplication.getApplication();
        orderManager = new OrderRepository(this);
        // Must run before either lookup, since showLoading does nothing while progressDialog is
        // null.
        initLoadingDialog();
        if (null != getIntent()) {
            style = getIntent().getStringExtra("style");
            payId = getIntent().getStringExtra("payId");
        }
        // Both styles pass the same payId extra. Style "1" goes to purchaseBook and "2" to
        // subscribeBook; any other value, or a missing id, disables payment.
        if ("1".equals(style) && null != payId) {
            loadPurchaseByOrderId(payId);
        } else if ("2".equals(style) && null != payId) {
            loadPurchaseByPayId(payId);
        } else {
            // Nothing can be paid here, so back should not ask for confirmation.
            paying = true;
            payButton.setEnabled(false);
        }
    }

    private void bindClickListeners() {
        backButton.setOnClickListener(this);
        payButton.setOnClickListener(this);
        optionButton.setOnClickListener(this);
        wechatLayout.setOnClickListener(this);
        wechatCheckBox.setOnClickListener(this);
        aliLayout.setOnClickListener(this);
        aliCheckBox.setOnClickListener(this);
    }

    private void initLoadingDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("请稍等");
        progressDialog.setMessage("正在加载数据...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Neither back nor an outside touch closes it; only dismissLoading does, after a lookup
        // callback.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    private void findViews() {
        backButton = findViewById(R.id.iv_back);
        // Looked up but not kept or used.
        TextView payTypeText = findViewById(R.id.tv_payment_type);
        orderIdText = findViewById(R.id.tv_order_id);
        titleText = findViewById(R.id.tv_chapter_name);
        priceText = findViewById(R.id.tv_price);
        optionButton = findViewById(R.id.tv_options);
        wechatLayout = findViewById(R.id.wechat_layout);
        wechatCheckBox = findViewById(R.id.cb_wechat);
        aliLayout = findViewById(R.id.ali_layout);
        aliCheckBox = findViewById(R.id.cb_ali);
        totalPriceText = findViewById(R.id.tv_total_price);
        payButton = findViewById(R.id.tv_pay);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_order);

        // The sandbox must be selected before any PayTask is created, so it is set here before the
        // page can start a payment.
        if (MyApplication.getApplication().isTestMode()) {
            EnvUtils.setEnv(EnvUtils.EnvEnum.SANDBOX);// 测试环境
        }
        setStatusBarStyle(3, "#FFFFFF");
        //注册订阅事件
        EventBus.getDefault().register(this);
        context = this;
        // This order matters: views first, then data (which can disable the pay button), then
        // listeners.
        findViews();
        initData();
        bindClickListeners();
    }

    private boolean isWeChatAvailable() {
        wxApi = WXAPIFactory.createWXAPI(this, wxAppId);
        wxApi.registerApp(wxAppId);
        // The app must be installed and also report support API level of at least the given
        // threshold; otherwise the caller shows a "not installed" toast.
        return wxApi.isWXAppInstalled() && wxApi.getWXAppSupportAPI() >= 570425345;
    }

    private void showExitConfirm() {
        TitledActionPopup dialog = new TitledActionPopup(this);
        dialog.setMessage("您还未支付，是否退出订单页面");
        dialog.setPaddingLeft(20);
        dialog.setPaddingRight(20);
        dialog.setMiddleButtonText("继续支付");
        dialog.setMiddleTextColor("#10A2FF");
        dialog.setLeftButtonText("退出");
        dialog.setLeftTextColor("#333333");
        // The middle button's listener is empty; only the left button finishes the activity.
        dialog.setMiddleListener(new TitledClickListener() {
            @Override
            public void onClick() {

            }
        });
        dialog.setLeftListener(new TitledClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
        dialog.build();
        // Kept in a field but not read anywhere here.
        exitDialog = dialog;
        dialog.show();
    }

    private void showLoading() {
        if (null != progressDialog && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        // Before a payment starts, leaving needs confirmation. After that, or when nothing can be
        // paid, back closes the page directly.
        if (!paying) {
            showExitConfirm();
        } else {
            // finish is also called explicitly after the default back handling.
            super.onBackPressed();
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back: {
                if (!paying) {
                    showExitConfirm();
                } else {
                    // Same rule as onBackPressed, applied to the on-screen back icon.
                    finish();
                }
                break;
            }
            case R.id.tv_pay: {
                submitPayment();
                break;
            }
            case R.id.tv_options: {
                // Created lazily on the first tap and reused after that.
                if (null == optionsPopup) {
                    optionsPopup = new RulesDialog(this);
                }
                optionsPopup.showRules();
                break;
            }
            case R.id.wechat_layout:
            case R.id.cb_wechat: {
                // Tapping either row or its box always ends with exactly that box checked. A tap
                // on an already checked box would toggle it off, so setChecked(true) turns it back
                // on.
                wechatCheckBox.setChecked(true);
                aliCheckBox.setChecked(false);
                break;
            }
            case R.id.ali_layout:
            case R.id.cb_ali: {
                aliCheckBox.setChecked(true);
                wechatCheckBox.setChecked(false);
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only progressDialog is dismissed here; loadingDialog is left as is.
        dismissLoading();
        EventBus.getDefault().unregister(this);
        // Removes the shared disposable manager's entries under these four order keys, one string
        // for each.
        RxDisposableManagerImpl.getInstance().remove("cw/order/purchase/");
        RxDisposableManagerImpl.getInstance().remove("cw/order/subscribe/");
        RxDisposableManagerImpl.getInstance().remove("cw/order/ispaid/");
        RxDisposableManagerImpl.getInstance().remove("cw/order/pay/");
    }

    @Subscribe
    public void onEventMainThread(OrderJournalPayEvent event) {
        // Events posted by this class use pay type 0, so they never reach this finish; its own
        // outcomes close the page through explicit finish calls.
        if (event.getPayType() == 1) {
            finish();
        }
    }

    private void showToast(final String message) {
        // Uses the context captured in onCreate; calls from background callbacks depend on the
        // repository calling back on the UI thread.
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    private void loadPurchaseByOrderId(final String orderId) {
        showLoading();
        // Success with a null bean still goes to showOrderInfo, which handles the missing order.
        orderManager.purchaseBook(orderId, new OrderRepository.PurchaseCallback() {
            @Override
            public void onPurchased(OrderPurchaseBean purchaseBean) {
                dismissLoading();
                showOrderInfo(purchaseBean);
            }

            @Override
            public void onError(String error) {
                dismissLoading();
                showToast(error);
            }
        });
    }

    private void loadPurchaseByPayId(final String payId) {
        showLoading();
        // Same shape as loadPurchaseByOrderId, using the subscribe endpoint of the repository.
        orderManager.subscribeBook(payId, new OrderRepository.SubscribeCallback() {
            @Override
            public void onSubscribed(OrderPurchaseBean purchaseBean) {
                dismissLoading();
                showOrderInfo(purchaseBean);
            }

            @Override
            public void onError(String error) {
                dismissLoading();
                showToast(error);
            }
        });
    }

    /**
     * Polls the server for the order's paid state and closes the page whatever the outcome.
     */
    private void applyStatusBarIconTheme(final String orderId) {
        showWaitingDialog("获取结果");
        if (null != loadingDialog && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        // The start time bounds the retries in onEmpty.
        final long startTime = System.currentTimeMillis();
        orderManager.getOrderPaidStatus(orderId, new OrderRepository.PaidStatusCallback() {
            @Override
            public void onEmpty() {
                long currentTime = System.currentTimeMillis();
                // Re-queries immediately, passing this same callback, while under 30 seconds have
                // passed. Example: start 1000 ms, now 25000 gives 1000 > -5000, so it retries; at
                // now 31001 the test 1000 > 1001 fails, and it gives up as failed.
                if(startTime > currentTime - 30 * 1000) {
                    orderManager.getOrderPaidStatus(orderId, this);
                } else {
                    if (null != loadingDialog && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    showToast("支付失败");
                    // Pay type 0 with false reports the failed outcome to other subscribers.
                    OrderJournalPayEvent payEvent = new OrderJournalPayEvent(0, false);
                    EventBus.getDefault().post(payEvent);
                    finish();
                }
            }

            @Override
            public void onError(String error) {
                if (null != loadingDialog && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                showToast(error);
                OrderJournalPayEvent payEvent = new OrderJournalPayEvent(0, false);
                EventBus.getDefault().post(payEvent);
                finish();
            }

            @Override
            public void onSuccess(String result) {
                if (null != loadingDialog && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // "1" means paid and "0" means unpaid. Any other value posts no event but still
                // closes the page.
                if ("1".equals(result)) {
                    showToast("支付成功");
                    OrderJournalPayEvent payEvent = new OrderJournalPayEvent(0, true);
                    EventBus.getDefault().post(payEvent);
                } else if ("0".equals(result)) {
                    showToast("支付失败");
                    OrderJournalPayEvent payEvent = new OrderJournalPayEvent(0, false);
                    EventBus.getDefault().post(payEvent);
                }
                finish();
            }
        });
    }

    private void showWaitingDialog(String title) {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with a null parent, so the explicit WRAP_CONTENT params given to setContentView
        // set the size.
        View layout = inflater.inflate(R.layout.item_code_loading_view, null);
        TextView titleText = layout.findViewById(R.id.error_title);
        titleText.setText(title);
        loadingDialog = new Dialog(this, R.style.Loading_Dialog);
        // Not cancelable, so the user cannot dismiss it during a payment request or while polling.
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setContentView(layout,
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * The order id goes into the "payId" extra, which is what initData reads for both styles.
     */
    public static void start2(Context context, String style, String orderId) {
        Intent intent = new Intent(context, OrderPaymentActivity.class);
        intent.putExtra("style", style);
        intent.putExtra("payId", orderId);
        context.startActivity(intent);
    }

    private void showOrderInfo(OrderPurchaseBean purchaseBean) {
        // The pay button is enabled only here, so payment is possible only after a lookup returns
        // an order.
        if (purchaseBean != null) {
            payButton.setEnabled(true);
            orderIdText.setText(purchaseBean.getId());
            titleText.setText(purchaseBean.getTitle());
            // Price and total both show the same totalFee, with a yuan sign in front.
            priceText.setText("￥" + purchaseBean.getTotalFee());
            totalPriceText.setText("￥" + purchaseBean.getTotalFee());
            orderId = purchaseBean.getId();
        } else {
            showToast("获取订单失败");
            // A failed lookup takes the same path as missing extras: payment stays disabled and
            // back leaves without prompting.
            paying = true;
            payButton.setEnabled(false);
        }
    }
}
