/*
 * A Robolectric test of a single issue's page. The backend is started and the app logged in inside
 * the test. Every screen built through open is kept in a list so teardown can run each one to
 * destroy before stopping the server. open waits until the issue's name is shown, which means the
 * details have loaded. The test checks the offer and directory shown for an unbought issue, and
 * that a like survives opening the issue again.
 */
package com.brivetro.literature.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.literature.R;
import com.brivetro.literature.Rows;
import com.brivetro.literature.TestBackend;
import com.brivetro.literature.app.MyApplication;
import com.brivetro.literature.backend.BackendServer;
import com.brivetro.literature.view.PurchaseDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OrderJournalActivityTest {
    private BackendServer server;
    /**
     * Every controller open creates is kept here, so tearDown can pause, stop and destroy each
     * one.
     */
    private final java.util.List<ActivityController<OrderJournalActivity>> screens = new java.util.ArrayList<>();

    @After
    public void tearDown() {
        for (ActivityController<OrderJournalActivity> screen : screens) {
            screen.pause().stop().destroy();
        }
        MyApplication.loggedIn = false;
        server.stop();
    }

    /** An unbought issue shows its details, directory and the single-issue offer; a like is kept by the server. */
    @Test
    public void viewIssueAndLikeIt() throws Exception {
        server = TestBackend.start();
        TestBackend.login();
        OrderJournalActivity issue = open("1");
        assertEquals("本期收录散文、童话和同龄人的习作。", text(issue, R.id.tvCreateTime));
        // An issue the user has not bought shows the single-issue offer and hides the read button.
        assertEquals("单期订阅 ￥6.00", text(issue, R.id.tvOrder));
        assertEquals(View.VISIBLE, issue.findViewById(R.id.tvOrder).getVisibility());
        assertEquals(View.GONE, issue.findViewById(R.id.rlRead).getVisibility());
        RecyclerView directory = issue.findViewById(R.id.rlvDirectory);
        // Only a minimum row count is checked, so extra directory entries do not break the test.
        assertTrue(Rows.count(directory) >= 5);
        issue.findViewById(R.id.tvOrder).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PurchaseDialog);

        // The like count starts at 12 and goes to 13 after a tap. A second open reloads from the
        // server and still shows 13, which proves the like was kept.
        assertEquals("12", text(issue, R.id.tvPraise));
        issue.findViewById(R.id.llPraise).performClick();
        TestBackend.idleUntil(() -> "13".equals(text(issue, R.id.tvPraise)));
        assertEquals("13", text(open("1"), R.id.tvPraise));
    }

    private OrderJournalActivity open(String bookId) {
        // The issue to load is passed as the "book_id" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderJournalActivity.class).putExtra("book_id", bookId);
        screens.add(Robolectric.buildActivity(OrderJournalActivity.class, intent).setup());
        OrderJournalActivity issue = screens.get(screens.size() - 1).get();
        // An empty name means the details have not loaded yet.
        TestBackend.idleUntil(() -> text(issue, R.id.tvName).length() > 0);
        return issue;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
