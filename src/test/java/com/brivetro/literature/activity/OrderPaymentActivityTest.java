package com.brivetro.literature.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brivetro.literature.R;
import com.brivetro.literature.TestBackend;
import com.brivetro.literature.app.MyApplication;
import com.brivetro.literature.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrderPaymentActivityTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        TestBackend.login();
    }

    @After
    public void tearDown() {
        server.stop();
        MyApplication.debugFlag = false;
    }

    @Test
    public void buyIssue() throws Exception {
        Intent open = new Intent().putExtra("book_id", "1");
        ActivityController<OrderJournalActivity> journalCtl = Robolectric.buildActivity(OrderJournalActivity.class, open).setup();
        OrderJournalActivity journal = journalCtl.get();
        TextView order = journal.findViewById(R.id.tvOrder);
        TestBackend.idleUntil(() -> order.getText().toString().contains("￥"));
        System.out.println("ORDER " + order.getText() + " vis " + order.getVisibility());
        order.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_book_pay).performClick();
        Intent pay = shadowOf(journal).getNextStartedActivity();
        System.out.println("PAY " + pay + " " + pay.getExtras());
        OrderPaymentActivity payment = Robolectric.buildActivity(OrderPaymentActivity.class, pay).setup().get();
        TextView id = payment.findViewById(R.id.tv_order_id);
        TestBackend.idleUntil(() -> id.getText().length() > 0);
        System.out.println("ORDERID " + id.getText());
        payment.findViewById(R.id.cb_wechat).performClick();
        payment.findViewById(R.id.tv_pay).performClick();
        TestBackend.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        System.out.println("TOAST1 " + ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        payment.findViewById(R.id.cb_ali).performClick();
        payment.findViewById(R.id.tv_pay).performClick();
        TestBackend.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        System.out.println("TOAST2 " + ShadowToast.getTextOfLatestToast());
    }
}
