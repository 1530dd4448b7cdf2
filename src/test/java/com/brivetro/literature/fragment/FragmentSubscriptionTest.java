/*
 * Robolectric tests of the main screen's bookshelf tab, the one rb_my_favorite opens, run against
 * the in-process backend that TestBackend.start returns. Each test creates its own server and
 * MainActivity controller and stores them in the two fields. tearDown then destroys the activity,
 * clears the static login flag and stops the server, so no state carries over to the next test.
 * The first test buys a book and has it paid before the activity is built. The second test starts
 * logged out and logs in partway through.
 */
package com.brivetro.literature.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.literature.R;
import com.brivetro.literature.Rows;
import com.brivetro.literature.TestBackend;
import com.brivetro.literature.activity.MainActivity;
import com.brivetro.literature.activity.MyBookshelfActivity;
import com.brivetro.literature.activity.OrderJournalActivity;
import com.brivetro.literature.api.OrderRepository;
import com.brivetro.literature.app.MyApplication;
import com.brivetro.literature.backend.BackendServer;
import com.brivetro.literature.entity.OrderPurchaseBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class FragmentSubscriptionTest {
    /**
     * Every test body assigns both fields, because tearDown calls methods on each of them.
     */
    private BackendServer server;
    private ActivityController<MainActivity> app;

    @After
    public void tearDown() {
        app.pause().stop().destroy();
        // MyApplication.loggedIn is a static field and outlives the activity, so it is reset here
        // for the next test.
        MyApplication.loggedIn = false;
        server.stop();
    }

    /** Tab 3 shows the bought issue on the shelf after the tip tile, and the recommended journals. */
    @Test
    public void bookshelfAndRecommendedJournals() throws Exception {
        server = TestBackend.start();
        TestBackend.login();
        MyApplication.getApplication().setStage(1);
        // A one-slot array lets the anonymous callback write a value that the lambda below can
        // read, since both may only capture effectively final locals. A non-null slot is the
        // condition the wait checks for.
        String[] orderId = new String[1];
        new OrderRepository(MyApplication.getApplication()).purchaseBook("1", new OrderRepository.PurchaseCallback() {
            @Override
            public void onPurchased(OrderPurchaseBean order) {
                orderId[0] = order.getId();
            }

            @Override
            public void onError(String message) {
                // An error answer becomes an AssertionError here, rather than leaving orderId
                // empty and letting the wait run on.
                throw new AssertionError(message);
            }
        });
        TestBackend.idleUntil(() -> orderId[0] != null);
        // markPaid sets the order to paid (order_status 1), which is what the backend's ownership
        // checks look for. The activity is built only after this, so its first loads already see
        // the book as bought.
        server.markPaid(orderId[0]);

        app = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = app.get();
        main.findViewById(R.id.rb_my_favorite).performClick();
        // The wait needs both the grid and its adapter, because the grid view can exist before the
        // recommended-journal answer has set an adapter on it.
        TestBackend.idleUntil(() -> main.findViewById(R.id.grid) != null
                && ((GridView) main.findViewById(R.id.grid)).getAdapter() != null);
        RecyclerView shelf = main.findViewById(R.id.recycle_consumption);
        GridView recommends = main.findViewById(R.id.grid);
        // There are two shelf items: the tip tile at position 0 and the bought issue at position
        // 1. That is why the row read below is index 1.
        assertEquals(2, shelf.getAdapter().getItemCount());
        assertEquals(2, recommends.getAdapter().getCount());
        android.view.View book = Rows.row(shelf, 1);
        assertEquals("2026年第1期", ((TextView) book.findViewById(R.id.tv_subtitle)).getText().toString());
        book.findViewById(R.id.bookshelf_container).performClick();
        // getNextStartedActivity removes the most recent recorded start from the activity's
        // shadow. Clicking the shelf item must therefore start OrderJournalActivity with the
        // book's id as an extra.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderJournalActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("book_id"));

        // The whole shelf, the screen Main opens after a login for the bookshelf, holds the bought issue.
        RecyclerView all = Robolectric.buildActivity(MyBookshelfActivity.class).setup().get()
                .findViewById(R.id.myBookshelfRecycview);
        // This list fills asynchronously. It holds only the one bought book, without the tip tile
        // that the tab shows.
        TestBackend.idleUntil(() -> all.getAdapter() != null);
        assertEquals(1, all.getAdapter().getItemCount());
    }

    /** Logging in from a tab-0 article (request 700) after tab 3 was shown opens no journal screen. */
    @Test
    public void loginFromAnArticleOpensNoJournal() throws Exception {
        server = TestBackend.start();
        MyApplication.getApplication().setStage(1);
        // There is no login before the activity is built, so clicking an article must go through
        // the login screen.
        app = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = app.get();
        // Tab 3 is shown before tab 0, so its fragment already exists when the login result comes
        // back to the activity.
        main.findViewById(R.id.rb_my_favorite).performClick();
        main.findViewById(R.id.rb_interact_read).performClick();
        TestBackend.idleUntil(() -> main.findViewById(R.id.recycler_recommend_list) != null
                && Rows.count(main.findViewById(R.id.recycler_recommend_list)) == 3);
        RecyclerView recommends = main.findViewById(R.id.recycler_recommend_list);
        Rows.row(recommends, 0).findViewById(R.id.recommend_row_layout).performClick();
        ShadowActivity.IntentForResult forLogin = shadowOf(main).getNextStartedActivityForResult();
        // 700 is the request code the article click uses when it starts the login screen for a
        // result.
        assertEquals(700, forLogin.requestCode);
        // The session is logged in before the result is delivered, so whatever the activity does
        // on that result finds a logged-in user.
        TestBackend.login();
        // 666 is the result code sent back with the login intent; no data intent is attached.
        shadowOf(main).receiveResult(forLogin.intent, 666, null);
        ImageView avatar = main.findViewById(R.id.main_right_image_mine);
        // The avatar bitmap's shadow description naming portrait_3 shows that the post-login
        // refresh has finished, so the checks below see every start it made.
        TestBackend.idleUntil(() -> shadowOf(((BitmapDrawable) avatar.getDrawable()).getBitmap()).getDescription().contains("portrait_3"));
        // The first recorded start is the login screen opened by the click. Once it is taken off,
        // any further start would come from the login result, and the next line requires that
        // there is none.
        assertEquals(forLogin.intent.getComponent(), shadowOf(main).getNextStartedActivity().getComponent());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
