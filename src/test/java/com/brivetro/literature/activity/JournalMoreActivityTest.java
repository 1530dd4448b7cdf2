/*
 * Checks JournalMoreActivity's two journal groups for a logged-in student. The first group lists
 * two issues with row 0 locked. Tapping middle swaps in the second group, whose free issue shows
 * no lock and opens OrderJournalActivity for book 4. The controller is kept in a field so tearDown
 * can pause, stop and destroy the screen before the server stops.
 */
package com.brivetro.literature.activity;

import static org.junit.Assert.assertEquals;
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

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class JournalMoreActivityTest {
    private BackendServer server;
    /**
     * Both fields are set inside the test, so tearDown relies on the test having got past starting
     * the server and building the screen.
     */
    private ActivityController<JournalMoreActivity> screen;

    @After
    public void tearDown() {
        screen.pause().stop().destroy();
        MyApplication.loggedIn = false;
        server.stop();
    }

    /** All primary journals, then the secondary ones (the free issue unlocked), and a tap opens the issue. */
    @Test
    public void browseAllJournals() throws Exception {
        server = TestBackend.start();
        TestBackend.login();
        screen = Robolectric.buildActivity(JournalMoreActivity.class).setup();
        JournalMoreActivity more = screen.get();
        RecyclerView grid = more.findViewById(R.id.recyclerView);
        TestBackend.idleUntil(() -> Rows.count(grid) == 2);
        assertEquals("2026年第1期", name(Rows.row(grid, 0)));
        assertEquals(View.VISIBLE, Rows.row(grid, 0).findViewById(R.id.image_lock).getVisibility());

        more.findViewById(R.id.middle).performClick();
        // The group swap is detected by row 1's name, since the count is two in both groups and
        // row 0 keeps the same title.
        TestBackend.idleUntil(() -> "赠阅特刊".equals(name(Rows.row(grid, 1))));
        assertEquals(2, Rows.count(grid));
        View free = Rows.row(grid, 1);
        assertEquals("2026年第1期", name(Rows.row(grid, 0)));
        assertEquals(View.GONE, free.findViewById(R.id.image_lock).getVisibility());
        // The container is the row's tappable area; its intent carries the issue's book_id.
        free.findViewById(R.id.container).performClick();
        Intent next = shadowOf(more).getNextStartedActivity();
        assertEquals(OrderJournalActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("4", next.getStringExtra("book_id"));
    }

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.tv_name)).getText().toString();
    }
}
