package com.brivetro.literature;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brivetro.literature.app.MyApplication;
import com.brivetro.literature.backend.BackendServer;
import com.brivetro.literature.data.base.RetrofitHandler;
import com.brivetro.literature.data.base.UrlTool;
import com.brivetro.literature.utils.LoginHelper;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

/**
 * Runs the backend stand-in on a free loopback port and points the app at it through UrlTool's own
 * fields, as a person would with the app's server settings.
 */
public final class TestBackend {
    public static final String USER = "student01";
    public static final String PASSWORD = "123456";

    private TestBackend() {
    }

    public static BackendServer start() throws Exception {
        BackendServer server = new BackendServer().start(0);
        pointAppAt(server.port());
        return server;
    }

    /**
     * Points the app's base URLs at a server on this machine's loopback port, logged out, with a
     * new event bus and new Rx thread pools, so that screens and polls an earlier test left running
     * don't answer this test's events or call its server.
     */
    public static void pointAppAt(int port) throws ReflectiveOperationException {
        Schedulers.shutdown();
        Schedulers.start();
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        MyApplication.loggedIn = false;
        UrlTool.SCHEME = "http://";
        UrlTool.HOST_HEAD = "127.0.0.1";
        UrlTool.HOST_FOOT = ":" + port + "/";
        UrlTool.changeDefaultBaseUrl();
        RetrofitHandler.resetRetrofit();
    }

    /** Logs the seeded student in through the app's own LoginHelper. */
    public static void login() {
        final boolean[] done = new boolean[1];
        LoginHelper helper = new LoginHelper(MyApplication.getApplication());
        helper.setListener(new LoginHelper.LoginCallback() {
            @Override
            public void onSuccess() {
                done[0] = true;
            }

            @Override
            public void onFail(String errMsg) {
                throw new AssertionError("login failed: " + errMsg);
            }
        });
        helper.loginAccount(USER, PASSWORD, false);
        idleUntil(() -> done[0]);
    }

    /**
     * Runs the main looper until the condition holds (what the app posted to the main thread runs
     * then), for 30 s at most. The bound counts real sleeps, since Robolectric's clock is the app's.
     */
    public static void idleUntil(BooleanSupplier condition) {
        for (int wait = 0; !condition.getAsBoolean(); wait++) {
            assertTrue("timed out waiting for the app", wait < 3000);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
