/*
 * Wraps the order endpoints: the paged order list, paid-status lookup, reserve prices, last
 * subscription, subscribing, purchasing and starting a payment. Each operation reports through its
 * own callback interface. Every method builds a fresh OrderRequestManager and returns
 * ObservableManager.ERROR_0x0101 through onError when the connectivity check fails and a callback
 * is set. It then calls a RetrofitHandler endpoint, composes it with
 * RxTransformerHelper.observableIO2Main(context) and subscribes an anonymous observer. Several
 * endpoints take a path made by appending an order or class id to a fixed prefix. Success bodies
 * are parsed into entity beans with Gson, read with JsonParser for the paid status, or passed
 * through raw for payOrder, and each Disposable is registered with RxDisposableManagerImpl under a
 * string key.
 */
package com.brivetro.literature.api;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import com.brivetro.literature.data.base.BasePageObserver;
import com.brivetro.literature.data.base.MetaPage;
import com.brivetro.literature.data.base.ObservableManager;
import com.brivetro.literature.data.base.RetrofitHandler;
import com.brivetro.literature.data.base.RootObserver;
import com.brivetro.literature.data.base.RxDisposableManagerImpl;
import com.brivetro.literature.data.base.RxTransformerHelper;
import com.brivetro.literature.entity.LastSubscribeBean;
import com.brivetro.literature.entity.OrderDetailBean;
import com.brivetro.literature.entity.OrderPurchaseBean;
import com.brivetro.literature.entity.ReservesPriceBean;
import com.brivetro.literature.network.OrderRequestManager;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 订单数据仓库，封装订单相关的所有 API 调用
 */
public class OrderRepository {

    /**
     * Used for each connectivity check and passed to the Rx transformer of every request.
     */
    private final Context context;

    public OrderRepository(Context context) {
        this.context = context;
    }

    /**
     * 订单列表回调接口
     */
    public interface OrderListCallback {
        /**
         * orders is the parsed page, and metaPage is the paging data that BasePageObserver
         * delivers with it.
         */
        void onOrdersLoaded(List<OrderDetailBean> orders, MetaPage metaPage);
        /**
         * Besides the offline and failure messages, this also receives
         * ObservableManager.ERROR_0x0104 when the page body is empty.
         */
        void onError(String message);
    }

    /**
     * 获取订单列表
     *
     * @param searchCondition 搜索条件
     * @param pageNum         页码
     * @param classId         分类ID
     * @param orderState      订单状态
     * @param callback        回调
     */
    public void getOrderList(String searchCondition, int pageNum, int classId, int orderState,
                           OrderListCallback callback) {
        // Uses BasePageObserver instead of RootObserver so that onSuccess receives the paging
        // MetaPage along with the data. All four filters, pageNum included, go into
        // buildOrderSearchRequest as given.
        OrderRequestManager requestManager = new OrderRequestManager();

        if (!requestManager.isNetworkConnected(context, true) && callback != null) {
            callback.onError(ObservableManager.ERROR_0x0101);
            return;
        }

        RetrofitHandler.init().getMyOrderList(
                requestManager.buildOrderSearchRequest(searchCondition, pageNum, classId, orderState))
                .compose(RxTransformerHelper.observableIO2Main(context))
                .subscribe(new BasePageObserver<String>() {

                    @Override
                    protected void onSuccess(String data, MetaPage metaPage) {
                        if (!TextUtils.isEmpty(data)) {
                            // The anonymous subclass records List<OrderDetailBean> in its generic
                            // superclass, which survives erasure. getType() supplies that Type so the
                            // element type is known when parsing.
                            Type type = new com.google.gson.reflect.TypeToken<List<OrderDetailBean>>() {}.getType();
                            // trim() strips surrounding whitespace before Gson reads the text; a
                            // malformed body throws from here rather than reaching onError.
                            List<OrderDetailBean> orderList = new Gson().fromJson(data.trim(), type);
                            if (callback != null) {
                                callback.onOrdersLoaded(orderList, metaPage);
                            }
                        } else {
                            if (callback != null) {
                                // An empty page is not reported as an empty list; the caller gets
                                // ERROR_0x0104 through onError instead of onOrdersLoaded.
                                callback.onError(ObservableManager.ERROR_0x0104);
                            }
                        }
                    }

                    @Override
                    protected void onFailure(String code_msg) {
                        if (callback != null) {
                            callback.onError(code_msg);
                        }
                    }

                    @Override
                    protected void onMySubscribe(io.reactivex.disposables.Disposable disposable) {
                        RxDisposableManagerImpl.getInstance().add("cw/order/index",
                                disposable);
                    }
                });
    }

    /**
     * 订单支付状态回调接口
     */
    public interface PaidStatusCallback {
        /**
         * isPaid is the is_paid field read as a string; for example, a body {"is_paid":1} yields
         * "1".
         */
        void onSuccess(String isPaid);
        /**
         * Called instead of onSuccess or onError when the success body is empty.
         */
        void onEmpty();
        void onError(String message);
    }

    /**
     * 获取订单支付状态
     *
     * @param orderIdStr 订单ID
     * @param callback   回调
     */
    public void getOrderPaidStatus(String orderIdStr, PaidStatusCallback callback) {
        // The order id is appended to the path, so orderIdStr "42" requests cw/order/ispaid/42,
        // and the same id also goes into the body built by buildOrderStatusRequest.
        OrderRequestManager requestManager = new OrderRequestManager();

        if (!requestManager.isNetworkConnected(context, true) && callback != null) {
            callback.onError(ObservableManager.ERROR_0x0101);
            return;
        }

        RetrofitHandler.init().getOrderPayStatus(
                "cw/order/ispaid/" + orderIdStr,
                requestManager.buildOrderStatusRequest(orderIdStr))
                .compose(RxTransformerHelper.observableIO2Main(context))
                .subscribe(new RootObserver<String>() {

                    @Override
                    protected void onSuccess(String data) {
                        try {
                            // The try also wraps callback.onEmpty and callback.onSuccess, so an
                            // exception of one of the caught types thrown inside the caller's
                            // handler is also turned into onError with ERROR_0x0106.
                            if (TextUtils.isEmpty(data)) {
                                if (callback != null) {
                                    callback.onEmpty();
                                }
                            } else {
                                // Several steps here can throw. parse throws on malformed text,
                                // and getAsJsonObject throws IllegalStateException when the root
                                // is an array or a primitive. getAsString fails with
                                // NullPointerException for a missing key and
                                // UnsupportedOperationException for JSON null.
                                String is_paid = new JsonParser().parse(data).getAsJsonObject()
                                        .get("is_paid").getAsString();
                                if (callback != null) {
                                    callback.onSuccess(is_paid);
                                }
                            }
                        } catch (IllegalStateException | JsonParseException | NullPointerException
                                | UnsupportedOperationException e) {
                            // A body that is no JSON object, or whose is_paid is missing or null,
                            // is mapped to ERROR_0x0106.
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onError(ObservableManager.ERROR_0x0106);
                            }
                        }
                    }

                    @Override
                    protected void onFailure(String code_msg) {
                        if (callback != null) {
                            callback.onError(code_msg);
                        }
                    }

                    @Override
                    protected void onMySubscribe(io.reactivex.disposables.Disposable disposable) {
                        // The key has no order id, and getReservesPrice and getLastSubscription
                        // register under this same string.
                        RxDisposableManagerImpl.getInstance().add("cw/order/ispaid/",
                                disposable);
                    }
                });
    }

    /**
     * 预留价格回调接口
     */
    public interface ReservesPriceCallback {
        /**
         * reservesPrices is null when the success body is empty, because the body is handed
         * straight to Gson without a check.
         */
        void onReservesPrice(List<ReservesPriceBean> reservesPrices);
        void onError(String message);
    }

    /**
     * 获取预留价格
     *
     * @param classId  分类ID
     * @param callback 回调
     */
    public void getReservesPrice(int classId, ReservesPriceCallback callback) {
        // Sends classId through buildOrderTypeRequest; the response is expected to be a JSON array
        // of price entries.
        OrderRequestManager requestManager = new OrderRequestManager();

        if (!requestManager.isNetworkConnected(context, true) && callback != null) {
            callback.onError(ObservableManager.ERROR_0x0101);
            return;
        }

        RetrofitHandler.init().getReservesPrice(
                requestManager.buildOrderTypeRequest(classId))
                .compose(RxTransformerHelper.observableIO2Main(context))
                .subscribe(new RootObserver<String>() {

                    @Override
                    protected void onSuccess(String data) {
                        Type type = new com.google.gson.reflect.TypeToken<List<ReservesPriceBean>>() {}.getType();
                        // There is no empty check or trim here: Gson returns null for an empty
                        // body, and that null is delivered to onReservesPrice, while malformed
                        // text throws from onSuccess.
                        List<ReservesPriceBean> reservesPrice = new Gson().fromJson(data, type);
                        if (callback != null) {
                            callback.onReservesPrice(reservesPrice);
                        }
                    }

                    @Override
                    protected void onFailure(String code_msg) {
                        if (callback != null) {
                            callback.onError(code_msg);
                        }
                    }

                    @Override
                    protected void onMySubscribe(io.reactivex.disposables.Disposable disposable) {
                        // Shares the key "cw/order/ispaid/" with getOrderPaidStatus and
                        // getLastSubscription.
                        RxDisposableManagerImpl.getInstance().add("cw/order/ispaid/",
                                disposable);
                    }
                });
    }

    /**
     * 上次订阅回调接口
     */
    public interface LastSubscriptionCallback {
        /**
         * lastSubscribe is null when the success body is empty, for the same reason as in
         * getReservesPrice.
         */
        void onLastSubscription(LastSubscribeBean lastSubscribe);
        void onError(String message);
    }

    /**
     * 获取上次订阅
     *
     * @param classId  分类ID
     * @param callback 回调
     */
    public void getLastSubscription(int classId, LastSubscriptionCallback callback) {
        // Sends classId through buildOrderKindRequest and parses the single-object response into
        // LastSubscribeBean.
        OrderRequestManager requestManager = new OrderRequestManager();

        if (!requestManager.isNetworkConnected(context, true) && callback != null) {
            callback.onError(ObservableManager.ERROR_0x0101);
            return;
        }

        RetrofitHandler.init().getLastSubscription(
                requestManager.buildOrderKindRequest(classId))
                .compose(RxTransformerHelper.observableIO2Main(context))
                .subscribe(new RootObserver<String>() {

                    @Override
                    protected void onSuccess(String data) {
                        // Parsed without an empty check or trim, so an empty body gives a null
                        // bean and malformed text throws from onSuccess.
                        LastSubscribeBean lastSubscription = new Gson().fromJson(
                                data, LastSubscribeBean.class);
                        if (callback != null) {
                            callback.onLastSubscription(lastSubscription);
                        }
                    }

                    @Override
                    protected void onFailure(String code_msg) {
                        if (callback != null) {
                            callback.onError(code_msg);
                        }
                    }

                    @Override
                    protected void onMySubscribe(io.reactivex.disposables.Disposable disposable) {
                        // Also registered under "cw/order/ispaid/", the key used by
                        // getOrderPaidStatus and getReservesPrice.
                        RxDisposableManagerImpl.getInstance().add("cw/order/ispaid/",
                                disposable);
                    }
                });
    }

    /**
     * 订阅回调接口
     */
    public interface SubscribeCallback {
        /**
         * order is parsed from the success body and is null if that body is empty.
         */
        void onSubscribed(OrderPurchaseBean order);
        void onError(String message);
    }

    /**
     * 订阅图书
     *
     * @param classId  分类ID
     * @param callback 回调
     */
    public void subscribeBook(String classId, SubscribeCallback callback) {
        // Unlike getReservesPrice, classId is a String here and is appended to the path, so "7"
        // requests cw/order/subscribe/7; the body comes from buildEmptyRequest.
        OrderRequestManager requestManager = new OrderRequestManager();

        if (!requestManager.isNetworkConnected(context, true) && callback != null) {
            callback.onError(ObservableManager.ERROR_0x0101);
            return;
        }

        RetrofitHandler.init().getPurchaseSubscribe(
                "cw/order/subscribe/" + classId,
                requestManager.buildEmptyRequest())
                .compose(RxTransformerHelper.observableIO2Main(context))
                .subscribe(new RootObserver<String>() {

                    @Override
                    protected void onSuccess(String data) {
                        OrderPurchaseBean order = new Gson().fromJson(data, OrderPurchaseBean.class);
                        if (callback != null) {
                            callback.onSubscribed(order);
                        }
                    }

                    @Override
                    protected void onFailure(String code_msg) {
                        if (callback != null) {
                            callback.onError(code_msg);
                        }
                    }

                    @Override
                    protected void onMySubscribe(io.reactivex.disposables.Disposable disposable) {
                        RxDisposableManagerImpl.getInstance().add("cw/order/subscribe/",
                                disposable);
                    }
                });
    }

    /**
     * 购买回调接口
     */
    public interface PurchaseCallback {
        /**
         * order is parsed from the success body and is null if that body is empty.
         */
        void onPurchased(OrderPurchaseBean order);
        void onError(String message);
    }

    /**
     * 购买图书
     *
     * @param orderIdStr 订单ID
     * @param callback   回调
     */
    public void purchaseBook(String orderIdStr, PurchaseCallback callback) {
        // The order id is appended to the path, so "42" requests cw/order/purchase/42; the body
        // comes from buildDefaultRequest.
        OrderRequestManager requestManager = new OrderRequestManager();

        if (!requestManager.isNetworkConnected(context, true) && callback != null) {
            callback.onError(ObservableManager.ERROR_0x0101);
            return;
        }

        RetrofitHandler.init().getPurchaseBook(
                "cw/order/purchase/" + orderIdStr,
                requestManager.buildDefaultRequest())
                .compose(RxTransformerHelper.observableIO2Main(context))
                .subscribe(new RootObserver<String>() {

                    @Override
                    protected void onSuccess(String data) {
                        OrderPurchaseBean order = new Gson().fromJson(data, OrderPurchaseBean.class);
                        if (callback != null) {
                            callback.onPurchased(order);
                        }
                    }

                    @Override
                    protected void onFailure(String code_msg) {
                        if (callback != null) {
                            callback.onError(code_msg);
                        }
                    }

                    @Override
                    protected void onMySubscribe(io.reactivex.disposables.Disposable disposable) {
                        RxDisposableManagerImpl.getInstance().add("cw/order/purchase/",
                                disposable);
                    }
                });
    }

    /**
     * 订单支付回调接口
     */
    public interface PayCallback {
        /**
         * result is the raw success body, with no parsing done here.
         */
        void onSuccess(String result);
        void onError(String message);
    }

    /**
     * 发起订单支付
     *
     * @param orderIdStr  订单ID
     * @param payInfoType 支付方式（"wxPay" 或 "aliPay"）
     * @param callback    回调
     */
    public void payOrder(String orderIdStr, String payInfoType, PayCallback callback) {
        // Turns the caller's payment choice into a path segment and requests payment data for the
        // order; the returned text is passed on untouched.
        OrderRequestManager requestManager = new OrderRequestManager();

        if (!requestManager.isNetworkConnected(context, true) && callback != null) {
            callback.onError(ObservableManager.ERROR_0x0101);
            return;
        }

        // Maps the caller's pay type to a path segment. "wxPay" becomes "appWechat" and "aliPay"
        // becomes "appAlipay". Any other value, null included, leaves the segment empty, so id
        // "42" with an unknown type requests cw/order/pay/42/.
        String payType = "";
        if ("wxPay".equals(payInfoType)) {
            payType = "appWechat";
        } else if ("aliPay".equals(payInfoType)) {
            payType = "appAlipay";
        }

        // The order id appears both in the path and in the body built by buildOrderDetailRequest.
        RetrofitHandler.init().getOrderToAppPay("cw/order/pay/" + orderIdStr + "/" + payType,
                requestManager.buildOrderDetailRequest(orderIdStr))
                .compose(RxTransformerHelper.observableIO2Main(context))
                .subscribe(new RootObserver<String>() {

                    @Override
                    protected void onSuccess(String json) {
                        if (callback != null) {
                            // The body is forwarded unchanged; any parsing of it is up to the
                            // callback.
                            callback.onSuccess(json);
                        }
                    }

                    @Override
                    protected void onFailure(String error) {
                        if (callback != null) {
                            callback.onError(error);
                        }
                    }

                    @Override
                    protected void onMySubscribe(io.reactivex.disposables.Disposable disposable) {
                        // The key leaves out the order id and pay type, so all payOrder calls
                        // register under the same string.
                        RxDisposableManagerImpl.getInstance().add("cw/order/pay/",
                                disposable);
                    }
                });
    }
}
