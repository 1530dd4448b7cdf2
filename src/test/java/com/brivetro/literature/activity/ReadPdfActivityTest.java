/*
 * Reads a free issue end to end: the issue page for book 4 shows its read row, the reader opens at
 * page 1 of 2, next and the directory move between pages, and the turn and settings buttons open
 * their dialogs. The issue page's controller is kept in a field so tearDown can take it through
 * pause, stop and destroy before clearing the login flag and stopping the server.
 */
package com.brivetro.literature.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.literature.R;
import com.brivetro.literature.Rows;
import com.brivetro.literature.TestBackend;
import com.brivetro.literature.app.MyApplication;
import com.brivetro.literature.backend.BackendServer;
import com.brivetro.literature.view.DirectoryDialog;
import com.brivetro.literature.view.SettingsDialog;
import com.brivetro.literature.view.TurnPageDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ReadPdfActivityTest {
    private BackendServer server;
    /**
     * Kept so tearDown can end the issue page's lifecycle; the reader is built separately and is
     * not torn down.
     */
    private ActivityController<OrderJournalActivity> screen;

    @After
    public void tearDown() {
        // The screen is destroyed first, then the login flag is cleared and the server stopped.
        screen.pause().stop().destroy();
        MyApplication.loggedIn = false;
        server.stop();
    }

    /** A free issue opens its page images; pages turn, the directory jumps, the turn and settings dialogs open. */
    @Test
    public void readFreeIssuePages() throws Exception {
        server = TestBackend.start();
        TestBackend.login();
        // Book 4 needs no purchase, so the read row becomes visible without an order.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderJournalActivity.class).putExtra("book_id", "4");
        screen = Robolectric.buildActivity(OrderJournalActivity.class, intent).setup();
        OrderJournalActivity issue = screen.get();
        TestBackend.idleUntil(() -> issue.findViewById(R.id.rlRead).getVisibility() == View.VISIBLE);
        issue.findViewById(R.id.tvPdf).performClick();
        Intent next = shadowOf(issue).getNextStartedActivity();
        assertEquals("4", next.getStringExtra("book_id"));

        // The reader is built from the intent the PDF button started, so it gets the same book_id.
        ReadPdfActivity reader = Robolectric.buildActivity(ReadPdfActivity.class, next).setup().get();
        TextView page = reader.findViewById(R.id.tvPdfPage);
        // The counter shows the current page over the page count; the wait covers loading the page
        // images.
        TestBackend.idleUntil(() -> "1/2".equals(page.getText().toString()));
        reader.findViewById(R.id.tvNext).performClick();
        assertEquals("2/2", page.getText().toString());

        reader.findViewById(R.id.tvDirectory).performClick();
        DirectoryDialog directory = (DirectoryDialog) ShadowDialog.getLatestDialog();
        RecyclerView tree = directory.findViewById(R.id.rlvDirectory);
        // The directory loads its rows, and the row at position 2 jumps back to page 1.
        TestBackend.idleUntil(() -> Rows.count(tree) == 3);
        Rows.row(tree, 2).performClick();
        TestBackend.idleUntil(() -> "1/2".equals(page.getText().toString()));

        // Both dialogs open at once on click, so they are checked without waiting.
        reader.findViewById(R.id.tvTurnPage).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof TurnPageDialog);
        reader.findViewById(R.id.tvBg).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof SettingsDialog);
    }
}
