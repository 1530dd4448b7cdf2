/*
 * A Robolectric test that the story-continuation list shows what the student stored. The backend
 * is started and the app logged in inside the test, and teardown stops the server and clears the
 * flag. The test stores one continuation through the repository and waits for the callback. It
 * then opens the list, checks the title, follows the row's intent into the details screen and
 * checks the title and content there.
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
import com.brivetro.literature.api.LiteratureRepository;
import com.brivetro.literature.app.MyApplication;
import com.brivetro.literature.backend.BackendServer;
import com.brivetro.literature.entity.StoryContinuationDraftBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyStoryContinuationActivityTest {
    private BackendServer server;

    @After
    public void tearDown() {
        MyApplication.loggedIn = false;
        server.stop();
    }

    /** The story the student handed in is listed under "my continuations" and opens in full. */
    @Test
    public void listMyContinuations() throws Exception {
        server = TestBackend.start();
        TestBackend.login();
        // Set by the store callback and polled by idleUntil; the array lets the anonymous class
        // write to it.
        boolean[] stored = new boolean[1];
        new LiteratureRepository(MyApplication.getApplication()).storeStoryContinuation("门后的花园", "小松鼠走进门，看见一座花园。", 1, 21,
                new LiteratureRepository.StoryContinuationStoreCallback() {
                    @Override
                    public void onLoaded(StoryContinuationDraftBean bean) {
                        stored[0] = true;
                    }

                    @Override
                    public void onError(String msg) {
                        // A storage error fails the test instead of leaving the wait to run on.
                        throw new AssertionError(msg);
                    }
                });
        TestBackend.idleUntil(() -> stored[0]);

        MyStoryContinuationActivity mine = Robolectric.buildActivity(MyStoryContinuationActivity.class).setup().get();
        RecyclerView list = mine.findViewById(R.id.my_story_continuation_rv);
        TestBackend.idleUntil(() -> Rows.count(list) == 1);
        View row = Rows.row(list, 0);
        assertEquals("门后的花园", ((TextView) row.findViewById(R.id.title_text)).getText().toString());

        // The row's action area starts the details screen; its intent is built into that screen so
        // the extras identify the story.
        row.findViewById(R.id.action_layout).performClick();
        Intent details = shadowOf(mine).getNextStartedActivity();
        RenewalDetailsActivity story = Robolectric.buildActivity(RenewalDetailsActivity.class, details).setup().get();
        assertEquals("门后的花园", ((TextView) story.findViewById(R.id.renewal_details_title)).getText().toString());
        // The details content only has to end with the stored text, so the screen may put other
        // text before it.
        assertTrue(((TextView) story.findViewById(R.id.renewal_details_content)).getText().toString()
                .endsWith("小松鼠走进门，看见一座花园。"));
    }
}
