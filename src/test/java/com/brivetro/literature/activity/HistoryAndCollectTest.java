/*
 * Checks four history and collection lists against a fresh, logged-in BackendServer for each test.
 * Each test first creates server records, either through app code (BookService.markArticleRead,
 * opening OrderJournalActivity) or directly on the server (collectArticle). It then opens the
 * list, waits for its row count, checks a title and taps a row to check the intent it starts.
 * Finally it deletes one entry and opens the list again, which confirms the deletion reached the
 * server and not only the adapter.
 */
package com.brivetro.literature.activity;

import static com.brivetro.literature.Rows.count;
import static com.brivetro.literature.Rows.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.literature.R;
import com.brivetro.literature.TestBackend;
import com.brivetro.literature.api.BookService;
import com.brivetro.literature.app.MyApplication;
import com.brivetro.literature.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The lists of what the student read, collected and browsed. */
@RunWith(RobolectricTestRunner.class)
public class HistoryAndCollectTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        TestBackend.login();
    }

    @After
    public void tearDown() {
        server.stop();
        MyApplication.loggedIn = false;
    }

    private static String text(View row, int id) {
        // U+FFFC marks inline images in spanned text; removing it lets titles compare as plain
        // text.
        return ((TextView) row.findViewById(id)).getText().toString().replace("\uFFFC", ""); // without badge images
    }

    private static void readArticle(String id) {
        boolean[] done = new boolean[1];
        // An error fails the test from inside the callback; success sets the flag the wait below
        // polls.
        new BookService(MyApplication.getApplication()).markArticleRead(id, new BookService.ReadCallback() {
            @Override
            public void onSuccess() {
                done[0] = true;
            }

            @Override
            public void onError(String error) {
                throw new AssertionError(error);
            }
        });
        TestBackend.idleUntil(() -> done[0]);
    }

    /** The student looks at a journal issue: the server records the browse. */
    private static void viewJournal(String bookId) {
        // The screen's own load records the browse; the title filling in is taken as the sign the
        // load finished.
        OrderJournalActivity journal = Robolectric.buildActivity(OrderJournalActivity.class,
                new Intent().putExtra("book_id", bookId)).setup().get();
        TextView name = journal.findViewById(R.id.tvName);
        TestBackend.idleUntil(() -> name.getText().length() > 0);
    }

    /** Read articles are listed; a free one opens the reader, a locked one the purchase dialog; delete one. */
    @Test
    public void articleReadingHistory() {
        // Read order decides row order: 102, read last, is row 0, and 101 is row 1, as the
        // tokenised /1/101/ URL below shows.
        readArticle("101");
        readArticle("102");
        ArticleBrowseActivity history = Robolectric.buildActivity(ArticleBrowseActivity.class).setup().get();
        RecyclerView list = history.findViewById(R.id.recycler);
        TestBackend.idleUntil(() -> count(list) == 2);
        assertEquals("小狐狸找朋友", text(row(list, 0), R.id.row_title));

        // Row 1, a free article, opens ReadUrlActivity with a URL that carries a token.
        row(list, 1).findViewById(R.id.row_layout).performClick();
        Intent reader = shadowOf(history).getNextStartedActivity();
        assertEquals(ReadUrlActivity.class.getName(), reader.getComponent().getClassName());
        assertTrue(reader.getStringExtra("detailUrl").contains("/1/101/?token="));
        row(list, 0).findViewById(R.id.row_layout).performClick();
        assertNotNull(ShadowDialog.getLatestDialog());
        // getNextStartedActivity already consumed the reader intent, so null here means the locked
        // row started nothing.
        assertEquals(null, shadowOf(history).getNextStartedActivity());

        row(list, 0).findViewById(R.id.row_action_button).performClick();
        // After the toast the adapter has dropped row 0, so article 101 is now at position 0.
        TestBackend.idleUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        row(list, 0).findViewById(R.id.row_layout).performClick(); // the row that moved up opens its own article
        assertTrue(shadowOf(history).getNextStartedActivity().getStringExtra("detailUrl").contains("/1/101/?token="));
        // A new screen refetches from the server, proving the deletion was stored.
        ArticleBrowseActivity again = Robolectric.buildActivity(ArticleBrowseActivity.class).setup().get();
        RecyclerView left = again.findViewById(R.id.recycler);
        TestBackend.idleUntil(() -> count(left) == 1);
        assertEquals("春天的雨", text(row(left, 0), R.id.row_title));
    }

    /** Articles collected in the web reader are listed; one opens its journal issue, one is removed. */
    @Test
    public void favourites() {
        // Both collections are seeded on the server directly, without going through the reader.
        server.collectArticle(1001, 101);
        server.collectArticle(1001, 301);
        MyCollectActivity collects = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        RecyclerView list = collects.findViewById(R.id.my_collect_rv);
        TestBackend.idleUntil(() -> count(list) == 2);
        // Row 0 holds article 301, the later collection; row 1 is article 101, whose journal is
        // book 1.
        assertEquals("远方的灯塔", text(row(list, 0), R.id.tv_collect_title));
        row(list, 1).findViewById(R.id.tv_info).performClick(); // only this line of a row reports taps
        Intent journal = shadowOf(collects).getNextStartedActivity();
        assertEquals(OrderJournalActivity.class.getName(), journal.getComponent().getClassName());
        assertEquals("1", journal.getStringExtra("book_id"));

        row(list, 0).findViewById(R.id.tv_collect_delete).performClick();
        TestBackend.idleUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // The open list drops the deleted row right away, without a reload.
        assertEquals(1, count(list));
        MyCollectActivity again = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        RecyclerView left = again.findViewById(R.id.my_collect_rv);
        TestBackend.idleUntil(() -> count(left) == 1);
        assertEquals("春天的雨", text(row(left, 0), R.id.tv_collect_title));
    }

    /** Mine - my study - history lists the journals viewed; one opens, one is deleted. */
    @Test
    public void studyHistory() {
        // Journal 3 is the only browse, so the history list expects exactly one row.
        viewJournal("3");
        MyStudyActivity study = Robolectric.buildActivity(MyStudyActivity.class).setup().get();
        GridView grid = study.findViewById(R.id.gridview);
        // The first grid cell is built straight from the adapter so that its item_layout click
        // handler can be reached.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.item_layout).performClick();
        Intent open = shadowOf(study).getNextStartedActivity();
        assertEquals(HistoryBrowseActivity.class.getName(), open.getComponent().getClassName());
        HistoryBrowseActivity history = Robolectric.buildActivity(HistoryBrowseActivity.class, open).setup().get();
        RecyclerView list = history.findViewById(R.id.history_browse_rv);
        TestBackend.idleUntil(() -> count(list) == 1);
        assertEquals("中学版2026年第1期", text(row(list, 0), R.id.titleText));
        row(list, 0).findViewById(R.id.history_browse_box).performClick();
        assertEquals("3", shadowOf(history).getNextStartedActivity().getStringExtra("book_id"));

        row(list, 0).findViewById(R.id.moreBtn).performClick();
        TestBackend.idleUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // Reopened without the intent the grid passed; the empty view becoming visible shows the
        // server list is now empty.
        HistoryBrowseActivity again = Robolectric.buildActivity(HistoryBrowseActivity.class).setup().get();
        TestBackend.idleUntil(() -> again.findViewById(R.id.history_browse_empty).getVisibility() == View.VISIBLE);
    }

    /** Browsed journals listed, opened and deleted. */
    @Test
    public void browsedJournals() {
        // Journal 1 is browsed before 3; the list puts 3 first, as row 1 opening book 1 shows.
        viewJournal("1");
        viewJournal("3");
        MyRecommendActivity history = Robolectric.buildActivity(MyRecommendActivity.class).setup().get();
        RecyclerView list = history.findViewById(R.id.my_recommend_rv);
        TestBackend.idleUntil(() -> count(list) == 2);
        assertEquals("2026年第1期", text(row(list, 0), R.id.book_compilation_title_textview));
        row(list, 1).findViewById(R.id.item_layout).performClick();
        assertEquals("1", shadowOf(history).getNextStartedActivity().getStringExtra("book_id"));

        // In this row the date text triggers the delete; the open list drops to one row, and the
        // reopened list shows the server kept one.
        row(list, 0).findViewById(R.id.book_compilation_date_textview).performClick();
        TestBackend.idleUntil(() -> count(list) == 1);
        MyRecommendActivity again = Robolectric.buildActivity(MyRecommendActivity.class).setup().get();
        RecyclerView left = again.findViewById(R.id.my_recommend_rv);
        TestBackend.idleUntil(() -> count(left) == 1);
        // Both journals carry the same issue title, so this title alone does not show which entry
        // remained.
        assertEquals("2026年第1期", text(row(left, 0), R.id.book_compilation_title_textview));
    }
}
