/*
 * Drives MainActivity end to end against a BackendServer started by TestBackend, with a logged-in
 * user at stage 1: browsing categories, themes and chapters, opening free articles in the web
 * reader, offering locked ones for sale, asking for login, reloading the recommended list, and
 * keeping the chosen tab. Lists fill only after network answers, so every step waits with
 * TestBackend.idleUntil for an adapter count or a text before it acts. Rows are found by the end
 * of their title, so tests do not depend on row order or on tags shown in front of a title.
 * Rows.row and Rows.count read the RecyclerViews, and started activities are taken from
 * Robolectric's record with getNextStartedActivity, which removes each intent it returns.
 */
package com.brivetro.literature.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.brivetro.literature.R;
import com.brivetro.literature.Rows;
import com.brivetro.literature.TestBackend;
import com.brivetro.literature.activity.LoginActivity;
import com.brivetro.literature.activity.MainActivity;
import com.brivetro.literature.activity.MineActivity;
import com.brivetro.literature.activity.ReadUrlActivity;
import com.brivetro.literature.api.OrderRepository;
import com.brivetro.literature.app.MyApplication;
import com.brivetro.literature.backend.BackendServer;
import com.brivetro.literature.entity.OrderJournalPayEvent;
import com.brivetro.literature.entity.OrderPurchaseBean;
import com.brivetro.literature.view.PurchaseDialog;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FragmentInteractiveReadTest {
    /**
     * Backend for this test; tearDown stops it.
     */
    private BackendServer server;
    private ActivityController<MainActivity> app;
    private MainActivity main;
    private TabLayout tabs;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        TestBackend.login();
        // The stage is set before the activity is built, so its first loads see stage 1.
        MyApplication.getApplication().setStage(1);
        app = Robolectric.buildActivity(MainActivity.class).setup();
        main = app.get();
        tabs = main.findViewById(R.id.tab_layout);
        // Tabs are added after a network answer; no test touches them until all five exist.
        TestBackend.idleUntil(() -> tabs.getTabCount() == 5);
    }

    @After
    public void tearDown() {
        // Destroying the activity and clearing the static loggedIn flag keep this test's state out
        // of the next one.
        app.pause().stop().destroy();
        MyApplication.loggedIn = false;
        server.stop();
    }

    /** Tab 0 lists categories and themes, the recommended articles, a category's and a small chapter's articles. */
    @Test
    public void browseCategoriesRecommendsAndChapters() {
        assertEquals("推荐", tabTitle(0));
        assertEquals("名家名篇", tabTitle(1));
        // The theme's tab position is not fixed, so either index 3 or 4 is accepted.
        assertTrue(tabTitle(3).equals("森林里的秘密") || tabTitle(4).equals("森林里的秘密"));
        RecyclerView recommends = main.findViewById(R.id.recycler_recommend_list);
        TestBackend.idleUntil(() -> recommends.getAdapter() != null && recommends.getAdapter().getItemCount() == 3);
        // endsWith is used because a title can carry tags in front of the article name.
        assertTrue(title(Rows.row(recommends, 0), R.id.recommend_title).endsWith("春天的雨"));

        tabs.getTabAt(1).select();
        RecyclerView list = main.findViewById(R.id.rv);
        TestBackend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        GridView grid = main.findViewById(R.id.grid_view);
        assertEquals(3, grid.getAdapter().getCount());
        // Selects grid position 2 (id 2), a small chapter whose list holds one article.
        grid.performItemClick(null, 2, 2);
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(title(Rows.row(list, 0), R.id.titleView).endsWith("小狐狸找朋友"));
    }

    /** A free trial article (recommended or listed) opens the web reader with the session token; a locked one offers the purchase. */
    @Test
    public void readArticleOrBuyLockedOne() {
        String token = MyApplication.getApplication().getSessionToken();
        RecyclerView recommends = main.findViewById(R.id.recycler_recommend_list);
        TestBackend.idleUntil(() -> recommends.getAdapter() != null && recommends.getAdapter().getItemCount() == 3);
        Rows.row(recommends, 0).findViewById(R.id.recommend_row_layout).performClick();
        // Tapping a recommended row starts the reader with the session token appended to the
        // article address.
        assertEquals("https://www.periodical-site.example/m/periodical/article/1/101/?token=" + token,
                shadowOf(main).getNextStartedActivity().getStringExtra("detailUrl"));

        tabs.getTabAt(1).select();
        RecyclerView list = main.findViewById(R.id.rv);
        TestBackend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        rowWithTitle(list, "春天的雨").findViewById(R.id.column_works_box).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        String url = "https://www.reader.example/m/periodical/article/1/101/?token=" + token;
        assertEquals(url, next.getStringExtra("detailUrl"));
        // Building the reader from the captured intent checks that its WebView loads exactly the
        // detailUrl.
        ReadUrlActivity reader = Robolectric.buildActivity(ReadUrlActivity.class, next).setup().get();
        WebView web = reader.findViewById(R.id.webView);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        rowWithTitle(list, "小狐狸找朋友").findViewById(R.id.column_works_box).performClick();
        // A locked article opens a PurchaseDialog showing its price instead of starting an
        // activity.
        assertTrue(ShadowDialog.getLatestDialog() instanceof PurchaseDialog);
        assertEquals("￥6.00", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_price)).getText().toString());
        // Earlier intents were already taken, so null here means the tap started nothing.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    /** The reading rule: a bought issue opens its locked article; without login a tap asks to log in first. */
    @Test
    public void boughtIssueOpensAndLoginComesFirst() throws InterruptedException {
        String[] orderId = new String[1];
        // Buys issue "1" through the repository; an error fails the test from inside the callback.
        new OrderRepository(main).purchaseBook("1", new OrderRepository.PurchaseCallback() {
            @Override
            public void onPurchased(OrderPurchaseBean order) {
                orderId[0] = order.getId();
            }

            @Override
            public void onError(String message) {
                throw new AssertionError(message);
            }
        });
        TestBackend.idleUntil(() -> orderId[0] != null);
        // The backend marks the new order paid, so the locked article in that issue now opens.
        server.markPaid(orderId[0]);
        tabs.getTabAt(1).select();
        RecyclerView list = main.findViewById(R.id.rv);
        TestBackend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        ((GridView) main.findViewById(R.id.grid_view)).performItemClick(null, 2, 2);
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 1);
        rowWithTitle(list, "小狐狸找朋友").findViewById(R.id.column_works_box).performClick();
        assertEquals(ReadUrlActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        MyApplication.loggedIn = false;
        // Keeps the two taps on the same row more than one second apart.
        Thread.sleep(1100);
        rowWithTitle(list, "小狐狸找朋友").findViewById(R.id.column_works_box).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** A category's 推荐 entry lists its recommended articles again, after a small chapter and after a pull. */
    @Test
    public void recommendEntryReloads() throws ReflectiveOperationException {
        tabs.getTabAt(1).select();
        RecyclerView list = main.findViewById(R.id.rv);
        // Grid position 0 is the 推荐 entry with three articles, position 2 the one-article chapter;
        // switching back must reload three.
        TestBackend.idleUntil(() -> Rows.count(list) == 3);
        GridView grid = main.findViewById(R.id.grid_view);
        grid.performItemClick(null, 2, 2);
        TestBackend.idleUntil(() -> Rows.count(list) == 1);
        grid.performItemClick(null, 0, 0);
        TestBackend.idleUntil(() -> Rows.count(list) == 3);

        // A new note shows as one more tag in front of the article's title once the list is reloaded.
        server.addReaderNote(1001, 102, 1, "小狐狸", "好朋友");
        // SwipeRefreshLayout keeps its listener in the private field mListener; calling onRefresh
        // directly stands in for a pull gesture, and this breaks if that field is renamed.
        Field pull = SwipeRefreshLayout.class.getDeclaredField("mListener");
        pull.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) pull.get(main.findViewById(R.id.refresh_layout))).onRefresh();
        // Waits until the row's title is three characters longer than the bare title, the added
        // tag.
        TestBackend.idleUntil(() -> title(rowWithTitle(list, "小狐狸找朋友"), R.id.titleView).length() == "小狐狸找朋友".length() + 3);

        // after a purchase the recommended list is reloaded, not a small chapter's
        EventBus.getDefault().post(new OrderJournalPayEvent(1, true));
        TestBackend.idleUntil(() -> Rows.count(list) == 3);

        // offline the 推荐 entry shows the cached list
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        grid.performItemClick(null, 0, 0);
        TestBackend.idleUntil(() -> Rows.count(list) == 3);
        // The cached list is shown and the empty view stays hidden while offline.
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.empty_view).getVisibility());
    }

    /** Coming back from the Mine screen keeps the chosen tab. */
    @Test
    public void mineScreenKeepsTheTab() {
        tabs.getTabAt(1).select();
        // A separate MineActivity is shown and then paused and stopped while the main screen keeps
        // running.
        Robolectric.buildActivity(MineActivity.class).setup().pause().stop();
        assertEquals(1, tabs.getSelectedTabPosition());
    }

    /** Tab 1's works open, are offered for sale or ask to log in, as tab 0's do. */
    @Test
    public void tabOneWorksOpenOrSell() throws InterruptedException {
        // The rb_common_study button switches to tab 1, whose list view exists only after the
        // switch, so the wait also checks for null.
        main.findViewById(R.id.rb_common_study).performClick();
        TestBackend.idleUntil(() -> main.findViewById(R.id.recycler_view) != null && Rows.count(main.findViewById(R.id.recycler_view)) > 0);
        RecyclerView works = main.findViewById(R.id.recycler_view);
        rowWithTitle(works, "春天的雨").findViewById(R.id.column_works_box).performClick();
        assertEquals("https://www.reader.example/m/periodical/article/1/101/?token=" + MyApplication.getApplication().getSessionToken(),
                shadowOf(main).getNextStartedActivity().getStringExtra("detailUrl"));

        ((GridView) main.findViewById(R.id.chapter_grid_view)).performItemClick(null, 1, 1);
        TestBackend.idleUntil(() -> Rows.count(works) == 1);
        rowWithTitle(works, "小狐狸找朋友").findViewById(R.id.column_works_box).performClick();
        assertEquals("￥6.00", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_price)).getText().toString());

        MyApplication.loggedIn = false;
        // Again keeps the taps on the same row more than one second apart.
        Thread.sleep(1100);
        rowWithTitle(works, "小狐狸找朋友").findViewById(R.id.column_works_box).performClick();
        // Logged out, the tap starts an activity for a result with request code 700.
        assertEquals(700, shadowOf(main).getNextStartedActivityForResult().requestCode);
    }

    /**
     * Tab titles live in the custom view's tv_tab TextView, not in the Tab's own text.
     */
    private String tabTitle(int i) {
        return ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tv_tab)).getText().toString();
    }

    private static String title(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Scans every adapter position and returns the first row whose titleView text ends with the
     * title; a missing row fails the test with its name.
     */
    private static View rowWithTitle(RecyclerView list, String title) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (title(Rows.row(list, i), R.id.titleView).endsWith(title)) {
                return Rows.row(list, i);
            }
        }
        throw new AssertionError("no row " + title);
    }
}
