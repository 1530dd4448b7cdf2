/*
 * Exercises the Mine screen (MineActivity) against the test backend: picking an avatar through the
 * group and picture screens, the level dialog, the share QR dialog, about, an unopened item,
 * clearing the cache, and logging out. setUp logs in, loads person info through StudyStageLoader
 * in a first MineActivity and waits for it, then builds a second MineActivity so the screen under
 * test starts with that info. Results between screens are delivered by hand with receiveResult, in
 * the order the screens would hand them back: pictures to groups, then groups to Mine.
 */
package com.brivetro.literature.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.literature.R;
import com.brivetro.literature.TestBackend;
import com.brivetro.literature.activity.AboutUsActivity;
import com.brivetro.literature.activity.AvatarGroupActivity;
import com.brivetro.literature.activity.ChangeAvatarActivity;
import com.brivetro.literature.activity.LoginActivity;
import com.brivetro.literature.activity.MainActivity;
import com.brivetro.literature.activity.MineActivity;
import com.brivetro.literature.app.MyApplication;
import com.brivetro.literature.backend.BackendServer;
import com.brivetro.literature.utils.StudyStageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The "Mine" screen (FragmentMy in MineActivity). */
@RunWith(RobolectricTestRunner.class)
public class FragmentMyTest {
    private BackendServer server;
    private MineActivity mine;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        TestBackend.login();
        // Set by the loader's completion callback; the wait below polls it.
        boolean[] done = new boolean[1];
        // This first activity only serves as the Context for StudyStageLoader.
        Activity host = Robolectric.buildActivity(MineActivity.class).setup().get();
        new StudyStageLoader(host).loadPersonInfo(() -> done[0] = true);
        TestBackend.idleUntil(() -> done[0]);
        // Built after the info has loaded, so the screen shows the loaded person.
        mine = Robolectric.buildActivity(MineActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
        // The static loggedIn flag would otherwise stay set for the next test class.
        MyApplication.loggedIn = false;
    }

    /** Which drawable the avatar view shows (Robolectric records where a bitmap came from). */
    private static String avatarShown(ImageView view) {
        // Robolectric's bitmap shadow describes where the bitmap was decoded from; callers match
        // "drawable/portrait_3 " with a trailing space so that portrait_35 does not also match.
        return shadowOf(((BitmapDrawable) view.getDrawable()).getBitmap()).getDescription();
    }

    /**
     * Measures and lays out the list at 1080×4000 so the RecyclerView binds view holders; without
     * layout findViewHolderForAdapterPosition has none to return.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** Avatar - group "动物" - the fifth picture - confirm: Mine shows the new avatar. */
    @Test
    public void pickAvatar() {
        ImageView shown = mine.findViewById(R.id.avatar_image);
        assertTrue(avatarShown(shown).contains("drawable/portrait_3 "));
        shown.performClick();
        ShadowActivity.IntentForResult toGroups = shadowOf(mine).getNextStartedActivityForResult();
        AvatarGroupActivity groups = Robolectric.buildActivity(AvatarGroupActivity.class, toGroups.intent).setup().get();
        // Adapter position 2 is the group "动物".
        laidOut(groups.findViewById(R.id.avatar_recycler)).findViewHolderForAdapterPosition(2)
                .itemView.findViewById(R.id.avatar_group_image).performClick();
        ShadowActivity.IntentForResult toPictures = shadowOf(groups).getNextStartedActivityForResult();
        ChangeAvatarActivity pictures = Robolectric.buildActivity(ChangeAvatarActivity.class, toPictures.intent).setup().get();
        RecyclerView grid = laidOut(pictures.findViewById(R.id.avatar));
        // The group has 15 pictures; position 4 is the fifth.
        assertEquals(15, grid.getAdapter().getItemCount());
        grid.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.avatar_image).performClick();
        // The confirm button ends the picture screen with RESULT_OK.
        pictures.findViewById(R.id.tv_right).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(pictures).getResultCode());

        // Handing the picture result to the group screen makes it finish, and its own result
        // intent then goes to Mine.
        shadowOf(groups).receiveResult(toPictures.intent, Activity.RESULT_OK, shadowOf(pictures).getResultIntent());
        assertTrue(groups.isFinishing());
        shadowOf(mine).receiveResult(toGroups.intent, Activity.RESULT_OK, shadowOf(groups).getResultIntent());
        assertTrue(avatarShown(shown).contains("drawable/portrait_35 "));
    }

    /** Mandarin level, share QR, about, a closed item, then clear cache and log out. */
    @Test
    public void mineExtras() {
        mine.findViewById(R.id.level_item).performClick();
        // Confirming without choosing a level leaves the level text empty.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        assertEquals("", ((TextView) mine.findViewById(R.id.level_text)).getText().toString());
        mine.findViewById(R.id.level_item).performClick();
        Dialog level = ShadowDialog.getLatestDialog();
        GridView levels = level.findViewById(R.id.gv_main);
        // The item view from the adapter is passed so the grid's click handler gets a real row for
        // position 3.
        levels.performItemClick(levels.getAdapter().getView(3, null, levels), 3, 3);
        level.findViewById(R.id.tv_sure).performClick();
        assertEquals("二级甲等", ((TextView) mine.findViewById(R.id.level_text)).getText().toString());

        mine.findViewById(R.id.qr_code_item).performClick();
        Dialog qr = ShadowDialog.getLatestDialog();
        // The share dialog must be showing and contain the improve_img view before it is
        // dismissed.
        assertTrue(qr.isShowing() && qr.findViewById(R.id.improve_img) != null);
        qr.dismiss();

        mine.findViewById(R.id.about_us_item).performClick();
        Intent about = shadowOf(mine).getNextStartedActivity();
        assertEquals(AboutUsActivity.class.getName(), about.getComponent().getClassName());
        mine.findViewById(R.id.other_coming_soon_item).performClick();
        // The unopened item only shows a toast.
        assertEquals("此功能暂未开放", ShadowToast.getTextOfLatestToast());

        // Clearing the cache and logging out finishes Mine and clears the flag, the session token
        // and the person info.
        mine.findViewById(R.id.clear_and_logout_button).performClick();
        assertTrue(mine.isFinishing());
        assertFalse(MyApplication.loggedIn);
        assertNull(MyApplication.getApplication().getSessionToken());
        assertNull(MyApplication.getApplication().getPersonInfo());
    }

    /** 退出登录 logs out: afterwards the avatar on the main screen asks for login. */
    @Test
    public void logoutAsksForLoginAgain() {
        mine.findViewById(R.id.logout_button).performClick();
        assertTrue(mine.isFinishing());
        // A new main screen built after logout sends an avatar tap to LoginActivity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_relative_mine).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
