/*
 * Tests the story-continuation theme tab in MainActivity: following a theme's chapters, reading
 * the whole story, browsing excellent entries stage by stage, and writing, saving and submitting a
 * continuation. setUp selects the theme tab by its title, checks that its list holds two items,
 * and picks grid entry 1, whose write button reads "我要续写", so every test starts at a stage open
 * for writing. Answers come asynchronously, so steps wait with TestBackend.idleUntil or by idling
 * the main looper. Taps on the write button are spaced with sleeps of 1.1 seconds, and started
 * activities are taken from Robolectric's record, which removes each intent it returns.
 */
package com.brivetro.literature.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.brivetro.literature.R;
import com.brivetro.literature.Rows;
import com.brivetro.literature.TestBackend;
import com.brivetro.literature.activity.CompleteReadActivity;
import com.brivetro.literature.activity.ContinuationMasterpieceDetailActivity;
import com.brivetro.literature.activity.IWantContinueActivity;
import com.brivetro.literature.activity.MainActivity;
import com.brivetro.literature.api.UserRepository;
import com.brivetro.literature.app.MyApplication;
import com.brivetro.literature.backend.BackendServer;
import com.brivetro.literature.entity.NicknameBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FragmentStoryContinuationDetailsTest {
    /**
     * Backend shared by the tests; tearDown stops it along with the activity.
     */
    private BackendServer server;
    private ActivityController<MainActivity> app;
    private MainActivity main;

    /** Opens the app, logs in, and opens tab 0 on the theme "森林里的秘密", whose second stage is open for writing. */
    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        MyApplication.getApplication().setStage(1);
        app = Robolectric.buildActivity(MainActivity.class).setup();
        main = app.get();
        TestBackend.login();
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        TestBackend.idleUntil(() -> tabs.getTabCount() == 5);
        // Any tab whose custom title matches the theme is selected.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if ("森林里的秘密".equals(((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tv_tab)).getText().toString())) {
                tabs.getTabAt(i).select();
            }
        }
        // The detail list exists only once the theme page is shown, so the wait checks for the
        // view before its adapter.
        TestBackend.idleUntil(() -> main.findViewById(R.id.rv_story_continuation_details) != null
                && ((RecyclerView) main.findViewById(R.id.rv_story_continuation_details)).getAdapter() != null);
        assertEquals(2, ((RecyclerView) main.findViewById(R.id.rv_story_continuation_details)).getAdapter().getItemCount());
        ((GridView) main.findViewById(R.id.gv_story_continuation_details)).performItemClick(null, 1, 1);
        // Grid position 1 opens the second stage; the write button's label shows that stage is
        // open.
        TestBackend.idleUntil(() -> "我要续写".equals(text(R.id.tv_story_continuation_continue_chapter_one)));
    }

    @After
    public void tearDown() {
        app.pause().stop().destroy();
        MyApplication.loggedIn = false;
        server.stop();
    }

    /** The theme's latest chapter, the whole story, and an excellent entry. */
    @Test
    public void followTheme() throws InterruptedException {
        assertEquals("第二章 敲门", text(R.id.tv_chapter_one_title));
        for (int i = 0; i < 25; i++) { // both branches' chapters arrive, in either order
            // Twenty-five rounds of looper idle and a 20 ms sleep give about half a second for
            // both answers, since no single count marks that both have arrived.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        main.findViewById(R.id.tv_story_continuation_read_chapter_one).performClick();
        Intent read = shadowOf(main).getNextStartedActivity();
        CompleteReadActivity story = Robolectric.buildActivity(CompleteReadActivity.class, read).setup().get();
        RecyclerView chapters = story.findViewById(R.id.recycle_view);
        // The whole-story screen must list both chapters.
        TestBackend.idleUntil(() -> chapters.getAdapter() != null && chapters.getAdapter().getItemCount() == 2);

        ((GridView) main.findViewById(R.id.gv_story_continuation_details)).performItemClick(null, 3, 3);
        RecyclerView best = main.findViewById(R.id.refresh_story_continuation_details);
        TestBackend.idleUntil(() -> best.getAdapter() != null && best.getAdapter().getItemCount() == 1);
        Rows.row(best, 0).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        ContinuationMasterpieceDetailActivity entry = Robolectric.buildActivity(ContinuationMasterpieceDetailActivity.class, detail).setup().get();
        assertEquals("门后的小路", ((TextView) entry.findViewById(R.id.masterpiece_title)).getText().toString());
    }

    /** Each stage tab of the excellent entries lists its own stage's entries. */
    @Test
    public void stageTabsListTheirOwnEntries() {
        ((GridView) main.findViewById(R.id.gv_story_continuation_details)).performItemClick(null, 3, 3);
        RecyclerView best = main.findViewById(R.id.refresh_story_continuation_details);
        TestBackend.idleUntil(() -> best.getAdapter() != null && best.getAdapter().getItemCount() == 1);
        // Both stages list one entry, so the switch is detected by a new adapter object rather
        // than by count.
        RecyclerView.Adapter<?> first = best.getAdapter();
        ((TabLayout) main.findViewById(R.id.tabLayout_story_continuation_details_stage)).getTabAt(1).select();
        TestBackend.idleUntil(() -> best.getAdapter() != first);
        assertEquals("门里的回声", ((TextView) Rows.row(best, 0).findViewById(R.id.tv_title)).getText().toString());
    }

    /** No nickname asks for one first; then a draft is saved, reopened, submitted, and a second entry is refused. */
    @Test
    public void writeAndSubmitContinuation() throws Exception {
        View write = main.findViewById(R.id.tv_story_continuation_continue_chapter_one);
        // With no nickname yet, the tap shows a popup asking for one and starts no editor.
        write.performClick();
        TestBackend.idleUntil(() -> popupText().contains("立即填写"));
        assertNull(shadowOf(main).getNextStartedActivity());
        setNickname("小作者");

        IWantContinueActivity editor = openEditor(write);
        ((EditText) editor.findViewById(R.id.iwant_continue_title)).setText("门后的花园");
        ((EditText) editor.findViewById(R.id.iwant_continue_content)).setText("小松鼠走进门，看见一座花园。");
        editor.findViewById(R.id.iwant_continue_save).performClick();
        TestBackend.idleUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));

        editor = openEditor(write);
        assertEquals("门后的花园", ((EditText) editor.findViewById(R.id.iwant_continue_title)).getText().toString());
        editor.findViewById(R.id.iwant_continue_submit).performClick();
        // editor is reassigned above, so this final copy is what the method reference can capture.
        IWantContinueActivity submitted = editor;
        TestBackend.idleUntil(submitted::isFinishing);

        Thread.sleep(1100);
        write.performClick();
        // A second attempt after submitting gets the already-submitted popup and no editor.
        TestBackend.idleUntil(() -> popupText().contains("您已经提交本期续写"));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    private IWantContinueActivity openEditor(View write) throws InterruptedException {
        // Keeps this tap more than a second after the previous one.
        Thread.sleep(1100);
        write.performClick();
        Intent[] next = new Intent[1];
        // Once an intent is found it is kept in next[0]; the short-circuit stops later polls from
        // calling getNextStartedActivity again, which would remove it.
        TestBackend.idleUntil(() -> next[0] != null || (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        // The editor must be opened for branch 21; a missing extra reads as 0 and fails.
        assertEquals(21, next[0].getIntExtra("branch_id", 0));
        return Robolectric.buildActivity(IWantContinueActivity.class, next[0]).setup().get();
    }

    /**
     * Requests a code for the test phone, then stores the nickname with the code the backend last
     * issued for it; the second call starts only after the first has succeeded, and either error
     * fails the test.
     */
    private void setNickname(String nickname) {
        UserRepository users = new UserRepository(main);
        boolean[] done = new boolean[2];
        users.updateNicknameCode("13800000001", new UserRepository.NicknameCodeCallback() {
            @Override
            public void onSuccess() {
                done[0] = true;
            }

            @Override
            public void onError(String message) {
                throw new AssertionError(message);
            }
        });
        TestBackend.idleUntil(() -> done[0]);
        users.storeNickname(nickname, server.lastCode("13800000001"), new UserRepository.NicknameSaveCallback() {
            @Override
            public void onNicknameSaved(NicknameBean bean) {
                done[1] = true;
            }

            @Override
            public void onError(String message) {
                throw new AssertionError(message);
            }
        });
        TestBackend.idleUntil(() -> done[1]);
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static String popupText() {
        // Empty when there is no popup or it is not showing, so the contains checks keep waiting
        // until it appears.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup == null || !popup.isShowing() ? "" : allText(popup.getContentView());
    }

    /**
     * Joins the text of the view and, depth first, of all its descendants, so a check finds a
     * phrase wherever it sits in the popup.
     */
    private static String allText(View view) {
        StringBuilder text = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() : "");
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                text.append(allText(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }
}
