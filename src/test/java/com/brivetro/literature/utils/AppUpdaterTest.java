/*
 * Tests AppUpdater's version decision against a MockWebServer on a free loopback port. Before each
 * test, the static UrlTool fields are pointed at that server and RetrofitHandler is reset. The
 * single test queues one JSON update answer per case and calls checkUpdate once per answer on the
 * same updater. It then records which of the four listener callbacks fired.
 */
package com.brivetro.literature.utils;

import static org.junit.Assert.assertEquals;

import com.brivetro.literature.TestBackend;
import com.brivetro.literature.data.base.RetrofitHandler;
import com.brivetro.literature.data.base.UrlTool;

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
public class AppUpdaterTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void pointAppAtServer() throws Exception {
        // Port 0 lets the server pick a free port, which is then built into HOST_FOOT below.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        UrlTool.SCHEME = "http://";
        UrlTool.HOST_HEAD = "127.0.0.1";
        UrlTool.HOST_FOOT = ":" + server.getPort() + "/";
        UrlTool.changeDefaultBaseUrl();
        // The reset comes after changeDefaultBaseUrl so that the Retrofit instance used afterwards
        // is created for the new address.
        RetrofitHandler.resetRetrofit();
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /** The installed version is 1.0.0: versions compare by number, part by part. */
    @Test
    public void offersOnlyNewerVersionsForcedOrOptionalByTheFlag() {
        // Each row holds the served version, the force_update flag and the expected callback. A
        // newer version with flag 1 is forced and with flag 0 is optional. An equal or older
        // version gives none whatever the flag, and a newer version with flag 2 also gives none.
        String[][] answers = {
                {"1.2.0", "1", "force 1.2.0"},
                {"1.0.10", "0", "optional 1.0.10"},
                {"1.0.0", "1", "none"},
                {"0.9.9", "0", "none"},
                {"2.0.0", "2", "none"},
        };
        AppUpdater updater = new AppUpdater(RuntimeEnvironment.getApplication());
        for (String[] answer : answers) {
            server.enqueue(new MockResponse().setBody("{\"status_code\":200,\"message\":\"success\",\"data\":{\"url\":"
                    + "\"http://127.0.0.1/app.apk\",\"version\":\"" + answer[0] + "\",\"force_update\":" + answer[1] + "}}"));
            // A fresh slot for each answer, so a callback from the previous row cannot satisfy
            // this row's wait.
            String[] heard = new String[1];
            updater.checkUpdate(RuntimeEnvironment.getApplication(), new AppUpdater.UpdateListener() {
                @Override
                public void onForceUpdate(String url, String version, String releaseNote) {
                    heard[0] = "force " + version;
                }

                @Override
                public void onOptionalUpdate(String url, String version, String releaseNote) {
                    heard[0] = "optional " + version;
                }

                @Override
                public void onNoUpdate(String message) {
                    heard[0] = "none";
                }

                @Override
                public void onError(String message) {
                    heard[0] = "error " + message;
                }
            });
            TestBackend.idleUntil(() -> heard[0] != null);
            // The served version is used as the assertion message, so a failure names the row that
            // broke.
            assertEquals(answer[0], answer[2], heard[0]);
        }
    }
}
