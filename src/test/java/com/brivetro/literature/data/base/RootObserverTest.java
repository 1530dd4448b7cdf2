/*
 * Checks how RootObserver turns a response into onSuccess or onFailure: the JSON envelope's
 * status_code decides success, and transport failures map to fixed error strings. Each call queues
 * one response on a local MockWebServer, runs the person-info request through RetrofitHandler with
 * the IO-to-main transformer, and waits until the observer has written "ok:" or "fail:" plus its
 * text. The server runs on a free loopback port, and the app is pointed at it before each test.
 */
package com.brivetro.literature.data.base;

import static org.junit.Assert.assertEquals;

import com.brivetro.literature.TestBackend;

import java.net.InetAddress;

import io.reactivex.disposables.Disposable;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RootObserverTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void pointAppAtServer() throws Exception {
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        TestBackend.pointAppAt(server.getPort());
    }

    @After
    public void restore() throws Exception {
        server.shutdown();
    }

    /** Runs GET user through the app's Retrofit proxy and returns "ok:data" or "fail:message". */
    private String call() throws Exception {
        final String[] out = new String[1];
        // getPersonInfo issues the GET whose path is asserted below as /prs/v1/user.
        RetrofitHandler.init().getPersonInfo()
                .compose(RxTransformerHelper.<okhttp3.ResponseBody>observableIO2Main(null))
                .subscribe(new RootObserver<String>() {
                    @Override
                    protected void onMySubscribe(Disposable d) {
                    }

                    @Override
                    protected void onSuccess(String s) {
                        out[0] = "ok:" + s;
                    }

                    @Override
                    protected void onFailure(String msg) {
                        out[0] = "fail:" + msg;
                    }
                });
        // Blocks until either callback has filled the slot.
        TestBackend.idleUntil(() -> out[0] != null);
        return out[0];
    }

    private void answer(int httpCode, String body) {
        server.enqueue(new MockResponse().setResponseCode(httpCode).setBody(body));
    }

    @Test
    public void envelopeDecidesSuccessOrFailure() throws Exception {
        answer(200, "{\"status_code\":200,\"message\":\"ok\",\"data\":{\"id\":7}}");
        // A data object reaches onSuccess as its JSON text.
        assertEquals("ok:{\"id\":7}", call());
        answer(201, "{\"status_code\":201,\"data\":null}");
        // Status 201 also counts as success, and a null data field gives an empty string.
        assertEquals("ok:", call());
        answer(200, "{\"status_code\":403,\"message\":\"no\",\"errors\":{\"a\":[\"b\"]}}");
        // Failure text is the JSON-quoted message, two spaces, then the errors value as JSON.
        assertEquals("fail:\"no\"  {\"a\":[\"b\"]}", call());
        answer(200, "{\"status_code\":\"200\",\"message\":\"no\"}");
        // A status_code sent as the string "200" is not taken as success; with no errors the text
        // still ends in the two spaces.
        assertEquals("fail:\"no\"  ", call());
        // takeRequest returns the first request recorded in this test.
        assertEquals("/prs/v1/user", server.takeRequest().getPath());
    }

    @Test
    public void transportErrorsGiveTheirCodes() throws Exception {
        // an HTTP error's JSON body goes through the same envelope rules; 404 reports the exception
        answer(422, "{\"status_code\":422,\"message\":\"bad\",\"errors\":{\"m\":1}}");
        assertEquals("fail:\"bad\"  {\"m\":1}", call());
        answer(404, "{}");
        assertEquals("fail:HTTP 404 Client Error", call());
        answer(502, "<html>Bad Gateway</html>");
        // A server error whose body is not JSON gives ERROR_0x0103.
        assertEquals("fail:" + ObservableManager.ERROR_0x0103, call());
        answer(200, "");
        // An empty body with HTTP 200 gives ERROR_0x0106, as in the order-list test.
        assertEquals("fail:" + ObservableManager.ERROR_0x0106, call());
        server.enqueue(new MockResponse().setStatus("HTTP/1.1 abc"));
        // A malformed status line also maps to ERROR_0x0103.
        assertEquals("fail:" + ObservableManager.ERROR_0x0103, call());
        // With the server stopped the next connection fails, which maps to ERROR_0x0102.
        server.shutdown();
        assertEquals("fail:" + ObservableManager.ERROR_0x0102, call());
    }
}
