/*
 * Drives the purchase flow under Robolectric against a backend started fresh for each test. An
 * issue page or the plan dialog opens OrderPaymentActivity, and the test waits until its order id
 * shows, which means the order exists on the server. It then checks title, price and payment
 * choice, and what unlocks once the server marks the order paid. Setup logs in with stage 1;
 * tearDown clears the static login flag and stops the server, so no state carries into the next
 * test. The helpers start the payment screen, read orders through the app's own OrderRepository
 * and read view texts.
 */
package com.brivetro.literature.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brivetro.literature.R;
import com.brivetro.literature.TestBackend;
import com.brivetro.literature.api.OrderRepository;
import com.brivetro.literature.app.MyApplication;
import com.brivetro.literature.backend.BackendServer;
import com.brivetro.literature.data.base.MetaPage;
import com.brivetro.literature.entity.OrderDetailBean;
import com.brivetro.literature.view.PurchaseDialog;

import java.lang.reflect.Field;
import java.time.YearMonth;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrderPaymentActivityTest {
    /**
     * The running backend. Tests call markPaid on it to settle an order without the payment SDK.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // The server must run before login, and stage 1 fixes which edition's titles and prices
        // the assertions below expect.
        server = TestBackend.start();
        TestBackend.login();
        MyApplication.getApplication().setStage(1);
    }

    @After
    public void tearDown() {
        // loggedIn is static, so without this reset a later test in the same JVM would start
        // logged in.
        MyApplication.loggedIn = false;
        server.stop();
    }

    /** Buy an issue from its page, pay with Alipay; once paid the poll sees it and the issue opens for reading. */
    @Test
    public void buyIssuePayAndRead() throws Exception {
        // Book 1 is a paid issue. The wait lets its order button show the single-issue price
        // before it is clicked.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), OrderJournalActivity.class).putExtra("book_id", "1");
        OrderJournalActivity issue = Robolectric.buildActivity(OrderJournalActivity.class, open).setup().get();
        TestBackend.idleUntil(() -> "单期订阅 ￥6.00".equals(text(issue, R.id.tvOrder)));
        issue.findViewById(R.id.tvOrder).performClick();
        // The purchase dialog's pay button starts the payment screen rather than paying, so the
        // next started activity is taken from the issue page.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_book_pay).performClick();

        OrderPaymentActivity payment = openPayment(shadowOf(issue).getNextStartedActivity());
        assertEquals("小学版 2026年第1期", text(payment, R.id.tv_chapter_name));
        assertEquals("￥6.0", text(payment, R.id.tv_total_price));
        // Tick Alipay, then pay. The SDK answers with the failure toast, but the order was already
        // created, so its shown id can still be marked paid below.
        payment.findViewById(R.id.ali_layout).performClick();
        payment.findViewById(R.id.tv_pay).performClick();
        TestBackend.idleUntil(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());

        // The served Alipay SDK cannot pay here: the billing service marks the order paid, and the
        // screen gets the answer the SDK gives for a finished payment (resultStatus 9000).
        assertTrue(server.markPaid(text(payment, R.id.tv_order_id)));
        // The private Handler that receives SDK answers is reached by reflection, so the test can
        // post a finished-payment answer itself.
        Field sdkAnswer = OrderPaymentActivity.class.getDeclaredField("resultHandler");
        sdkAnswer.setAccessible(true);
        Map<String, String> paid = new HashMap<>();
        paid.put("resultStatus", "9000");
        paid.put("result", "{}"); // JSON without the trade answer: only the status counts
        ((Handler) sdkAnswer.get(payment)).obtainMessage(129, paid).sendToTarget();
        // A success answer shows the success toast and finishes the payment screen.
        TestBackend.idleUntil(payment::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());

        // The issue page updates by itself after payment: the read row appears, the order button
        // goes, and the PDF button starts the reader for the same book.
        TestBackend.idleUntil(() -> issue.findViewById(R.id.rlRead).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, issue.findViewById(R.id.tvOrder).getVisibility());
        issue.findViewById(R.id.tvPdf).performClick();
        Intent read = shadowOf(issue).getNextStartedActivity();
        assertEquals(ReadPdfActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("1", read.getStringExtra("book_id"));
    }

    /** The ticked box picks the service (WeChat is not installed here; the Alipay SDK answers unpaid). */
    @Test
    public void eachPayBoxGoesToItsOwnService() {
        // Started straight from an intent with these extras, the screen creates its own order, and
        // WeChat is the box ticked by default.
        Intent pay = new Intent(RuntimeEnvironment.getApplication(), OrderPaymentActivity.class)
                .putExtra("style", "1").putExtra("payId", "2");
        OrderPaymentActivity payment = openPayment(pay);
        assertTrue(((CheckBox) payment.findViewById(R.id.cb_wechat)).isChecked());
        payment.findViewById(R.id.tv_pay).performClick();
        TestBackend.idleUntil(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("未安装微信！", ShadowToast.getTextOfLatestToast());
        // The WeChat attempt stops with the not-installed toast, and the newest order still has no
        // pay type.
        assertNull(myOrders().get(0).getPayType());

        // Ticking Alipay unticks WeChat, so the boxes act as a single choice.
        payment.findViewById(R.id.cb_ali).performClick();
        assertFalse(((CheckBox) payment.findViewById(R.id.cb_wechat)).isChecked());
        payment.findViewById(R.id.tv_pay).performClick();
        // The count must reach 2 because the WeChat toast from earlier in this test is still
        // counted.
        TestBackend.idleUntil(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals("支付宝", myOrders().get(0).getPayType());
    }

    /** Tab 3's 预订 offers the plans from the next issue on; a plan opens its order, and a paid one moves the start on. */
    @Test
    public void subscribeToPlan() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_my_favorite).performClick();
        // Tab 3 loads its content from the server, so book_button exists only after that arrives.
        TestBackend.idleUntil(() -> main.findViewById(R.id.book_button) != null);
        main.findViewById(R.id.book_button).performClick();
        TestBackend.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof PurchaseDialog);
        // Expected texts are built from the current month, so the test holds in any month; with no
        // plan paid yet, the start is this month.
        YearMonth now = YearMonth.now();
        assertEquals("本次预订从" + now.getYear() + "年" + now.getMonthValue() + "期开始。",
                text(ShadowDialog.getLatestDialog(), R.id.tv_start_date));
        assertEquals("￥30.00去支付", text(ShadowDialog.getLatestDialog(), R.id.tv_reserve_pay));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_reserve_pay).performClick();

        OrderPaymentActivity payment = openPayment(shadowOf(main).getNextStartedActivity());
        // YearMonth.toString gives the year-month form the title uses for the plan start.
        assertEquals("小学版 半年（" + now + " 起）", text(payment, R.id.tv_chapter_name));
        assertEquals("￥30.0", text(payment, R.id.tv_total_price));
        assertTrue(server.markPaid(text(payment, R.id.tv_order_id)));

        // Clearing the latest dialog makes the wait below see only the dialog opened by the second
        // click.
        ShadowDialog.reset();
        main.findViewById(R.id.book_button).performClick();
        TestBackend.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof PurchaseDialog);
        // After the half-year plan is paid, the booked range ends five months after the start and
        // the next plan starts six months after it. For a start in month 11, it ends in month 4 of
        // the next year and the next plan starts in month 5.
        YearMonth end = now.plusMonths(5);
        YearMonth next = now.plusMonths(6);
        assertEquals("当前已预订至" + end.getYear() + "年" + end.getMonthValue() + "期,\n本次预订从"
                        + next.getYear() + "年" + next.getMonthValue() + "期开始。",
                text(ShadowDialog.getLatestDialog(), R.id.tv_start_date));
    }

    /**
     * Checks that the intent targets the payment screen and takes it through its whole lifecycle.
     * It then waits until the order id is filled, because callers read that id and pass it to
     * markPaid.
     */
    private static OrderPaymentActivity openPayment(Intent intent) {
        assertEquals(OrderPaymentActivity.class.getName(), intent.getComponent().getClassName());
        OrderPaymentActivity payment = Robolectric.buildActivity(OrderPaymentActivity.class, intent).setup().get();
        TestBackend.idleUntil(() -> text(payment, R.id.tv_order_id).length() > 0);
        return payment;
    }

    /** The user's orders as the app reads them, newest first. */
    private static List<OrderDetailBean> myOrders() {
        // The one-cell array lets the anonymous callback hand back its list. Null means still
        // waiting, so onError stores an empty list to end the wait.
        final Object[] result = new Object[1];
        new OrderRepository(RuntimeEnvironment.getApplication()).getOrderList("", 1, 1, 10,
                new OrderRepository.OrderListCallback() {
                    @Override
                    public void onOrdersLoaded(List<OrderDetailBean> orders, MetaPage metaPage) {
                        result[0] = orders;
                    }

                    @Override
                    public void onError(String message) {
                        result[0] = Arrays.asList();
                    }
                });
        TestBackend.idleUntil(() -> result[0] != null);
        @SuppressWarnings("unchecked")
        List<OrderDetailBean> orders = (List<OrderDetailBean>) result[0];
        return orders;
    }

    /**
     * Both overloads return the view's current text. An id missing from the layout makes
     * findViewById return null, and the call then throws.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(android.app.Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
