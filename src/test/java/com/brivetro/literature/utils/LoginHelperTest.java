/*
 * Tests LoginHelper's mobile and account logins against a MockWebServer, whose canned JSON answers
 * are queued in the order the helper sends requests. helper() builds a new helper whose callback
 * writes "ok" or the failure text into result. await() waits until that slot is filled, so
 * helper() must be called before await() for each login. Setup points the app at the server, and
 * both setup and teardown clear the static login flag.
 */
package com.brivetro.literature.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.brivetro.literature.R;
import com.brivetro.literature.app.MyApplication;
import com.brivetro.literature.data.base.ObservableManager;
import com.brivetro.literature.TestBackend;

import java.net.InetAddress;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginHelperTest {

    private final MockWebServer server = new MockWebServer();
    /**
     * Replaced on every helper() call, so each login is waited for on its own slot.
     */
    private String[] result;

    @Before
    public void pointAppAtServer() throws Exception {
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        TestBackend.pointAppAt(server.getPort());
        MyApplication.loggedIn = false;
    }

    @After
    public void restore() throws Exception {
        MyApplication.loggedIn = false;
        server.shutdown();
    }

    private LoginHelper helper() {
        result = new String[1];
        LoginHelper helper = new LoginHelper(RuntimeEnvironment.getApplication());
        helper.setListener(new LoginHelper.LoginCallback() {
            @Override
            public void onSuccess() {
                result[0] = "ok";
            }

            @Override
            public void onFail(String errMsg) {
                result[0] = errMsg;
            }
        });
        return helper;
    }

    private String await() throws Exception {
        TestBackend.idleUntil(() -> result[0] != null);
        return result[0];
    }

    /**
     * Builds a login answer carrying the given user_id and the token "tok-" plus that id. The
     * refusal test passes zero and negative ids through here as refusal codes.
     */
    private static String login(int userId) {
        return "{\"status_code\":201,\"message\":\"\",\"data\":{\"user_id\":" + userId
                + ",\"expires_in\":7200,\"access_token\":\"tok-" + userId + "\"}}";
    }

    @Test
    public void mobileLoginStoresSessionAndSendsBearerToken() throws Exception {
        // The mobile login gets two answers. The first (status 200, id 1) answers the newStore
        // request, which is checked below to come first. The second is the login answer for user
        // 42.
        server.enqueue(new MockResponse().setBody("{\"status_code\":200,\"data\":{\"id\":1}}"));
        server.enqueue(new MockResponse().setBody(login(42)));
        helper().loginMobile("13800000000", "1234");
        assertEquals("ok", await());
        // The access_token from the login answer is kept as the session token, and the user_id is
        // what getUserType reports.
        assertEquals("tok-42", MyApplication.getApplication().getSessionToken());
        assertEquals(42, MyApplication.getApplication().getUserType());
        assertTrue(MyApplication.loggedIn);
        // takeRequest returns requests in the order they arrived. The first is newStore, and the
        // second, the login, carries the captcha in its JSON body.
        assertEquals("/prs/v1/authorizations/newStore", server.takeRequest().getPath());
        assertTrue(server.takeRequest().getBody().readUtf8().contains("\"captcha\":\"1234\""));

        // the next call carries the token
        server.enqueue(new MockResponse().setBody(login(7)));
        // This account login is sent while tok-42 is still stored, so the third request must carry
        // it as a Bearer header, whatever user the new answer names.
        helper().loginAccount("u", "p", false);
        assertEquals("ok", await());
        assertEquals("Bearer tok-42", server.takeRequest().getHeader("Authorization"));
    }

    @Test
    public void accountLoginReportsRefusalCodes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Several refusal messages end with a newline followed by the app's author_str text.
        String contact = "\n" + app.getString(R.string.author_str);
        // Each case pairs the user_id the server answers with the exact failure text expected. -1
        // has no message of its own, so the failure text is just the number.
        Object[][] cases = {
                {0, "用户名或者密码错误，如遗忘联系客服。" + contact},
                {-1, "-1"},
                {-2, "用户被禁用！请联系客服。" + contact},
                {-4, "登录失败，请使用正确的学生账号登录"},
                {-5, "登录失败！账号已在电脑同步训练登录"},
                {-7, "服务器异常，无法同步练习数据，0x0107。请联系客服了解详情。" + contact},
        };
        for (Object[] c : cases) {
            server.enqueue(new MockResponse().setBody(login((Integer) c[0])));
            helper().loginAccount("u", "p", false);
            assertEquals(c[1], await());
        }
        // After only refusals, no session is stored: the user type stays 0 and loggedIn stays
        // false.
        assertEquals(0, MyApplication.getApplication().getUserType());
        assertFalse(MyApplication.loggedIn);

        // With no active network, nothing is queued on the server for this call.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        helper().loginAccount("u", "p", false);
        // result[0] is read without await(), so the helper must report this failure before
        // loginAccount returns.
        assertEquals(ObservableManager.ERROR_0x0101, result[0]);
    }
}
