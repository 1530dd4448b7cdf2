/*
 * Robolectric tests that drive the login screen and its entry points against a local backend,
 * which is started before each test and stopped after it. Each test reads the backend's port, base
 * URL or last SMS code through the server field. After each test the static logged-in flag is
 * cleared, so no test inherits another's session. Some tests run login as Main's result chain:
 * request 669 opens Login, and Login finishes with 666. Others open Login directly to check
 * refusal messages, the remembered account and the test-server switch.
 */
package com.brivetro.literature.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import com.brivetro.literature.R;
import com.brivetro.literature.TestBackend;
import com.brivetro.literature.api.UserRepository;
import com.brivetro.literature.app.MyApplication;
import com.brivetro.literature.backend.BackendServer;
import com.brivetro.literature.data.base.UrlTool;
import com.brivetro.literature.entity.PersonInfoBean;
import com.brivetro.literature.view.ChoiceDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Assigned in startBackend before every test, so each test talks to a fresh server.
     */
    private BackendServer server;

    @Before
    public void startBackend() throws Exception {
        server = TestBackend.start();
    }

    @After
    public void stopBackend() {
        server.stop();
        // loggedIn is a static field that a successful login sets, so it has to be reset here by
        // hand.
        MyApplication.loggedIn = false;
    }

    /**
     * Casting to TextView covers the EditText fields too; setText fires the field's text
     * listeners, which the server-switch test depends on to enable its button.
     */
    private static void type(LoginActivity login, int id, String text) {
        ((TextView) login.findViewById(id)).setText(text);
    }

    @Test
    public void unknownPhoneLogsInWithTheSmsCodeAndThenChoosesItsStage() {
        // setup() takes the activity through create, start and resume, so its views exist and can
        // be clicked.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.main_relative_mine).performClick();
        // While logged out, tapping Mine starts Login for a result instead of opening Mine; 669 is
        // the request code Main uses for that.
        ShadowActivity.IntentForResult forLogin = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(669, forLogin.requestCode);

        // Building Login from the captured intent gives it the same extras Main sent.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, forLogin.intent).setup().get();
        String phone = "13900000009";
        type(login, R.id.edit_mobile, phone);
        login.findViewById(R.id.getcode_button).performClick();
        TestBackend.idleUntil(() -> "获取验证码成功".equals(ShadowToast.getTextOfLatestToast()));
        // After a successful send the code button stays disabled, so the same number cannot ask
        // again at once.
        assertFalse(login.findViewById(R.id.getcode_button).isEnabled());
        // The backend records the code it issued for each number, so the test types the real code
        // without any SMS.
        type(login, R.id.edit_code, server.lastCode(phone));
        ((CheckBox) login.findViewById(R.id.check_privacy)).setChecked(true);
        login.findViewById(R.id.btnLogin).performClick();
        TestBackend.idleUntil(login::isFinishing);
        // 666 is the result code Login sets on a successful login; Main reacts to it below.
        assertEquals(666, shadowOf(login).getResultCode());
        assertTrue(MyApplication.loggedIn);

        // The new account has no stage yet: Main asks for one, saves it and then opens Mine (669).
        shadowOf(main).receiveResult(forLogin.intent, 666, null);
        TestBackend.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ChoiceDialog);
        Dialog picker = ShadowDialog.getLatestDialog();
        // Option zero is the stage that the profile check below expects: study stage 0.
        picker.findViewById(R.id.option_zero).performClick();
        picker.findViewById(R.id.certain_tv).performClick();
        TestBackend.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(MineActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // A one-element array lets the anonymous callback store its result from inside the
        // closure.
        PersonInfoBean[] profile = new PersonInfoBean[1];
        new UserRepository(main).getPersonInfo(new UserRepository.PersonInfoCallback() {
            @Override
            public void onPersonInfo(PersonInfoBean bean) {
                profile[0] = bean;
            }

            @Override
            public void onError(String message) {
                // Throwing turns a backend error into a test failure instead of leaving idleUntil
                // waiting for a profile.
                throw new AssertionError(message);
            }
        });
        TestBackend.idleUntil(() -> profile[0] != null);
        assertEquals(phone, profile[0].getMobile());
        assertEquals(0, profile[0].getStudyStage());
        // Main was kept through a controller so its lifecycle can be closed at the end.
        controller.pause().stop().destroy();
    }

    /** Forced offline: one notice on the screen in front, also with screens behind or closed; 确定 leads to login. */
    @Test
    public void forcedOfflineNoticeLeadsToLogin() {
        // Logs in directly against the backend, without going through the login screen.
        TestBackend.login();
        // Three copies of the same screen: the first is destroyed, the second is left stopped
        // behind, and the third is resumed in front. Counting exactly one notice proves that
        // neither older copy shows its own.
        Robolectric.buildActivity(AboutUsActivity.class).setup().pause().stop().destroy();
        Robolectric.buildActivity(AboutUsActivity.class).setup().pause().stop();
        AboutUsActivity front = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        front.sendBroadcast(new Intent("STUDENT_FORCE_OFFLINE"));
        TestBackend.idleUntil(() -> true);
        // Only showing dialogs that contain the notice's confirm button are counted, so other
        // dialogs cannot change the result.
        Dialog[] notices = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.isShowing() && d.findViewById(R.id.tip_confirm) != null).toArray(Dialog[]::new);
        assertEquals(1, notices.length);
        notices[0].findViewById(R.id.tip_confirm).performClick();
        assertFalse(notices[0].isShowing());
        // Confirming the notice closes the front screen, clears the login flag and starts Login.
        assertTrue(front.isFinishing());
        assertFalse(MyApplication.loggedIn);
        assertEquals(LoginActivity.class.getName(), shadowOf(front).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void accountLoginShowsWhyItIsRefusedAndRemembersTheAccount() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.radio_btn_account).performClick();
        ((CheckBox) login.findViewById(R.id.check_privacy)).setChecked(true);
        // Each row holds a username, a password and the start of the toast expected for it.
        // startsWith allows extra text after the message.
        String[][] refused = {{"student01", "654321", "用户名或者密码错误"}, {"student02", "123456", "用户被禁用"},
                {"teacher01", "123456", "登录失败，请使用正确的学生账号登录"}};
        for (String[] attempt : refused) {
            // Clearing the toasts first means the previous attempt's message cannot satisfy this
            // attempt's wait.
            ShadowToast.reset();
            type(login, R.id.edit_username, attempt[0]);
            type(login, R.id.edit_password, attempt[1]);
            login.findViewById(R.id.btnLogin).performClick();
            // String.valueOf turns a missing toast into the text "null", so the check never throws
            // while waiting.
            TestBackend.idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(attempt[2]));
        }
        // No refused attempt closes the screen.
        assertFalse(login.isFinishing());

        type(login, R.id.edit_username, TestBackend.USER);
        type(login, R.id.edit_password, TestBackend.PASSWORD);
        login.findViewById(R.id.btnLogin).performClick();
        TestBackend.idleUntil(login::isFinishing);
        assertEquals(666, shadowOf(login).getResultCode());
        // A successful account login stores 1001 as the application's user type.
        assertEquals(1001, MyApplication.getApplication().getUserType());

        // The next login screen is filled in and opens in account mode.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A fresh Login screen fills in the last account name and shows the account layout,
        // meaning it opens in account mode.
        assertEquals(TestBackend.USER, ((TextView) again.findViewById(R.id.edit_username)).getText().toString());
        assertEquals(View.VISIBLE, again.findViewById(R.id.layout_account).getVisibility());
    }

    @Test
    public void testAccountNameOpensTheServerSwitch() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View debug = login.findViewById(R.id.show_test_layout_btn);
        // The debug button starts disabled and is enabled only by the special username typed
        // below.
        assertFalse(debug.isEnabled());
        login.findViewById(R.id.radio_btn_account).performClick();
        type(login, R.id.edit_username, "yw@test");
        assertTrue(debug.isEnabled());
        debug.performClick();
        ShadowActivity.IntentForResult forSwitch = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(LocalTestActivity.class.getName(), forSwitch.intent.getComponent().getClassName());

        LocalTestActivity local = Robolectric.buildActivity(LocalTestActivity.class, forSwitch.intent).setup().get();
        // Toggling the debug switch and going back makes the switch screen finish with result
        // 1000, which Login answers by showing its test-server panel.
        local.findViewById(R.id.switch_debug).performClick();
        local.findViewById(R.id.back).performClick();
        assertEquals(1000, shadowOf(local).getResultCode());
        shadowOf(login).receiveResult(forSwitch.intent, 1000, null);
        assertEquals(View.VISIBLE, login.findViewById(R.id.layout_login_test).getVisibility());

        String port = ":" + server.port() + "/prs/v1/";
        login.findViewById(R.id.radio_btn_test_beta).performClick();
        assertEquals("进入本地测试", ShadowToast.getTextOfLatestToast());
        assertEquals("http://127.0.0.1.beta" + port, UrlTool.BASE_URL);
        login.findViewById(R.id.radio_btn_test_custom).performClick();
        type(login, R.id.edit_test_p_info, "dev");
        type(login, R.id.edit_test_d_info, "lan");
        assertEquals("http://dev-127.0.0.1.lan" + port, UrlTool.BASE_URL);
        assertTrue(MyApplication.getApplication().isTestMode());
        login.findViewById(R.id.radio_btn_test_standard).performClick();
        // Choosing standard puts the base URL back to the local server's address and leaves test
        // mode.
        assertEquals(server.baseUrl(), UrlTool.BASE_URL);
        assertFalse(MyApplication.getApplication().isTestMode());

        // The beta choice, saved at login (against this server), is shown on the next login screen.
        login.findViewById(R.id.radio_btn_test_beta).performClick();
        // Beta leaves the base URL on a host that does not exist, so the app is pointed back at
        // the local server while beta stays selected. This lets the login succeed and save that
        // choice.
        TestBackend.pointAppAt(server.port());
        type(login, R.id.edit_username, TestBackend.USER);
        type(login, R.id.edit_password, TestBackend.PASSWORD);
        ((CheckBox) login.findViewById(R.id.check_privacy)).setChecked(true);
        login.findViewById(R.id.btnLogin).performClick();
        TestBackend.idleUntil(login::isFinishing);
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The next Login screen restores the saved test-server choice.
        assertTrue(((RadioButton) again.findViewById(R.id.radio_btn_test_beta)).isChecked());
    }
}
