/*
 * Exercises the account screens against a per-test backend: nickname changes with an SMS code read
 * back from the server, unbinding and rebinding the mobile number, and a password change followed
 * by a new login. setUp logs in before loadProfile, because the profile fetch needs the session
 * and the screens read the loaded profile. Screens that another screen would launch are built from
 * the recorded intent with open(), and results go back by hand through receiveResult. Waits go
 * through idleUntil or awaitToast; pause keeps repeated taps on one button apart.
 */
package com.brivetro.literature.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.brivetro.literature.R;
import com.brivetro.literature.TestBackend;
import com.brivetro.literature.app.MyApplication;
import com.brivetro.literature.backend.BackendServer;
import com.brivetro.literature.utils.LoginHelper;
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

/** The student's profile, nickname, mobile number and password. */
@RunWith(RobolectricTestRunner.class)
public class ProfileAndAccountTest {
    /**
     * The test account's registered number. The profile shows it, and server.lastCode looks up
     * codes sent to it.
     */
    private static final String MOBILE = "13800000001";
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        TestBackend.login();
        loadProfile();
    }

    @After
    public void tearDown() {
        server.stop();
        MyApplication.loggedIn = false;
    }

    /** What the main screen does after a login: reload the profile (GET user). */
    private static void loadProfile() {
        // Set by the loader's completion callback; the wait below ends when it turns true.
        boolean[] done = new boolean[1];
        // MineActivity only serves as the host context that StudyStageLoader needs.
        Activity host = Robolectric.buildActivity(MineActivity.class).setup().get();
        new StudyStageLoader(host).loadPersonInfo(() -> done[0] = true);
        TestBackend.idleUntil(() -> done[0]);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void type(Activity screen, int id, String value) {
        ((EditText) screen.findViewById(id)).setText(value);
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Wraps a failed wait in an error that names both the expected toast and the last one shown,
     * so a wrong message is easy to spot.
     */
    private static void awaitToast(String text) {
        try {
            TestBackend.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            throw new AssertionError("waiting for " + text + ", last toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** SafeClickListener drops a second tap on the same button within a second. */
    private static void pause() throws InterruptedException {
        // 1100 ms stays just above the one-second window, so the second tap on the code button
        // counts.
        Thread.sleep(1100);
    }

    private PersonInfoActivity openProfile() {
        PersonInfoActivity info = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
        // The nickname field counts as loaded once it holds any text; before a nickname is set it
        // shows the placeholder.
        TestBackend.idleUntil(() -> !text(info, R.id.personinfo_nickname).isEmpty());
        return info;
    }

    /**
     * Runs one nickname change end to end and hands the result back to the profile screen, which
     * then shows the new name.
     */
    private void changeNickname(PersonInfoActivity info, String nickname) {
        info.findViewById(R.id.personinfo_nickname_layout).performClick();
        ShadowActivity.IntentForResult started = shadowOf(info).getNextStartedActivityForResult();
        // The profile must start the nickname screen with this request code, or its result
        // handling would not match.
        assertEquals(1004, started.requestCode);
        ChangeNicknameActivity edit = open(ChangeNicknameActivity.class, started.intent);
        assertEquals(MOBILE, text(edit, R.id.edt_nick_mobile));
        // Without this reset, awaitToast could match a code toast left over from an earlier
        // change.
        ShadowToast.reset();
        edit.findViewById(R.id.tv_get_nick_code).performClick();
        awaitToast("获取验证码成功");
        type(edit, R.id.ed_nick_, nickname);
        // The code the backend last sent to MOBILE, which is what the user would type.
        type(edit, R.id.edt_nick_code, server.lastCode(MOBILE));
        edit.findViewById(R.id.tv_nick_submit).performClick();
        TestBackend.idleUntil(edit::isFinishing);
        assertEquals(1000, shadowOf(edit).getResultCode());
        // Robolectric does not pass the result back by itself, so the profile gets it here with
        // the same request intent and the same result code.
        shadowOf(info).receiveResult(started.intent, 1000, null);
    }

    /** The profile shows the account; a first nickname is stored, then changed once, then locked. */
    @Test
    public void setAndChangeNickname() {
        PersonInfoActivity info = openProfile();
        assertEquals("student01", text(info, R.id.personinfo_username));
        assertEquals(MOBILE, text(info, R.id.personinfo_mobile));
        assertEquals("暂无昵称", text(info, R.id.personinfo_nickname));
        // A first nickname can be set and a second change is also accepted; after that the row is
        // disabled.
        changeNickname(info, "小明同学");
        assertEquals("小明同学", text(info, R.id.personinfo_nickname));

        PersonInfoActivity again = openProfile();
        assertEquals("小明同学", text(again, R.id.personinfo_nickname));
        changeNickname(again, "明明");
        PersonInfoActivity last = openProfile();
        assertEquals("明明", text(last, R.id.personinfo_nickname));
        assertFalse(last.findViewById(R.id.personinfo_nickname_layout).isEnabled());

        // the new-nickname form enables submit only while both of its fields are filled
        NewNicknameActivity form = Robolectric.buildActivity(NewNicknameActivity.class).setup().get();
        type(form, R.id.first_nickname_edit, "明明");
        assertFalse(form.findViewById(R.id.submit_nickname).isEnabled());
        type(form, R.id.second_nickname_edit, "明明");
        assertTrue(form.findViewById(R.id.submit_nickname).isEnabled());
    }

    /** Unbind the current number with its code, then bind a new one. */
    @Test
    public void changeMobileNumber() throws Exception {
        ChangeMobileActivity change = Robolectric.buildActivity(ChangeMobileActivity.class,
                new Intent().putExtra("mobile", MOBILE)).setup().get();
        // The screen masks the middle four digits and keeps the first three and last four.
        assertEquals("138****0001", text(change, R.id.edt_mobile));
        change.findViewById(R.id.tv_get_code).performClick();
        awaitToast("获取成功");
        // The code button stays disabled while its countdown runs and is enabled again after the
        // unbind succeeds.
        assertFalse(change.findViewById(R.id.tv_get_code).isEnabled());
        type(change, R.id.edt_code, server.lastCode(MOBILE));
        change.findViewById(R.id.tv_submit).performClick();
        awaitToast("解除绑定成功");
        assertTrue(change.findViewById(R.id.tv_get_code).isEnabled());

        // The next tap on the same code button must fall outside the click guard's one-second
        // window.
        pause();
        // The second code goes to the new number, so the bind is checked with that number's code.
        type(change, R.id.edt_mobile, "13900000009");
        change.findViewById(R.id.tv_get_code).performClick();
        awaitToast("获取验证码成功");
        type(change, R.id.edt_code, server.lastCode("13900000009"));
        change.findViewById(R.id.tv_submit).performClick();
        awaitToast("绑定成功");
        assertTrue(change.isFinishing());
        // Reloads the app-wide profile; without it, the profile screen would still show the old
        // number.
        loadProfile();
        assertEquals("13900000009", text(openProfile(), R.id.personinfo_mobile));
    }

    /** Change the password with the old one; the result dialog leads to a new login. */
    @Test
    public void changePasswordThenLogInAgain() {
        ChangePwdActivity pwd = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
        // a mistyped old password corrected last is the one sent
        type(pwd, R.id.old_password_et, "12345");
        type(pwd, R.id.new_password_et, "abc12345");
        type(pwd, R.id.confirm_password_et, "abc12345");
        type(pwd, R.id.old_password_et, TestBackend.PASSWORD);
        // Submit is enabled once all three fields are filled, whatever order they were typed in.
        assertTrue(pwd.findViewById(R.id.submit_tv).isEnabled());
        pwd.findViewById(R.id.submit_tv).performClick();
        // The wait only ends on the result dialog, told apart from other dialogs by its account
        // field.
        TestBackend.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.result_account) != null);
        Dialog result = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) result.findViewById(R.id.result_account)).getText().toString().contains("student01"));
        result.dismiss();
        TestBackend.idleUntil(() -> true);
        // Dismissing the result dialog starts the login screen and clears the login flag.
        assertEquals(LoginActivity.class.getName(), shadowOf(pwd).getNextStartedActivity().getComponent().getClassName());
        assertFalse(MyApplication.loggedIn);

        // Attempt 0 uses the old password and attempt 1 the new one. Only the second must succeed,
        // which shows the server applied the change.
        String[] outcome = new String[2];
        for (int i = 0; i < 2; i++) {
            // A final copy of the index for the callbacks and the wait lambda.
            final int n = i;
            LoginHelper helper = new LoginHelper(MyApplication.getApplication());
            helper.setListener(new LoginHelper.LoginCallback() {
                @Override
                public void onSuccess() {
                    outcome[n] = "ok";
                }

                @Override
                public void onFail(String errMsg) {
                    outcome[n] = "fail";
                }
            });
            helper.loginAccount(TestBackend.USER, i == 0 ? TestBackend.PASSWORD : "abc12345", false);
            TestBackend.idleUntil(() -> outcome[n] != null);
        }
        assertEquals("fail", outcome[0]);
        assertEquals("ok", outcome[1]);

        // The login screen opened by the card then starts a new Main: Mine and the profile show the account.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Main loads the profile after the login; the Mine screen and the profile read that loaded
        // profile.
        TestBackend.idleUntil(() -> MyApplication.getApplication().getPersonInfo() != null);
        main.findViewById(R.id.main_relative_mine).performClick();
        MineActivity mine = open(MineActivity.class, shadowOf(main).getNextStartedActivity());
        // Name and ID are joined so one assertion shows both values when it fails.
        assertEquals("student01|ID:1001", text(mine, R.id.username) + "|" + text(mine, R.id.user_id));
        PersonInfoActivity info = openProfile();
        assertEquals("1001|" + MOBILE, text(info, R.id.personinfo_userid) + "|" + text(info, R.id.personinfo_mobile));
    }
}
