/*
 * Checks how the order-list request's JSON answer reaches OrderRepository's callback: a paged
 * answer gives the orders and a MetaPage, an answer without meta gives an empty list and last page
 * 0, and error or unreadable bodies give an error string. Each check queues one canned body on a
 * local MockWebServer, runs getOrderList, and waits until the callback has written a result.
 * Before each test the server starts on a free loopback port and the app is pointed at that port.
 */
package com.brivetro.literature.data.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brivetro.literature.api.OrderRepository;
import com.brivetro.literature.entity.OrderDetailBean;
import com.brivetro.literature.TestBackend;

import java.net.InetAddress;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BasePageObserverTest {

    /**
     * A new server per test instance; port 0 in start lets the system pick a free port, which is
     * then handed to TestBackend.
     */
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

    /** Loads page 2 of the order list (as MyOrderActivity does) and returns list, MetaPage or error. */
    private Object[] loadOrders(String body) throws Exception {
        server.enqueue(new MockResponse().setBody(body));
        // Slot 0 holds the list or the error message and slot 1 the MetaPage, so waiting on slot 0
        // covers both outcomes.
        final Object[] out = new Object[2];
        new OrderRepository(RuntimeEnvironment.getApplication()).getOrderList("", 1, 2, 10,
                new OrderRepository.OrderListCallback() {
                    @Override
                    public void onOrdersLoaded(List<OrderDetailBean> orders, MetaPage metaPage) {
                        // The MetaPage is stored before the list, so by the time the wait on slot
                        // 0 ends, slot 1 is already set.
                        out[1] = metaPage;
                        out[0] = orders;
                    }

                    @Override
                    public void onError(String message) {
                        out[0] = message;
                    }
                });
        TestBackend.idleUntil(() -> out[0] != null);
        return out;
    }

    @Test
    public void pagedAnswerGivesListAndLastPage() throws Exception {
        Object[] r = loadOrders("{\"status_code\":200,\"data\":[{\"id\":\"5\",\"title\":\"t\"}],"
                + "\"meta\":{\"current_page\":2,\"last_page\":3}}");
        List<OrderDetailBean> list = (List<OrderDetailBean>) r[0];
        assertEquals("5", list.get(0).getId());
        assertEquals(3, ((MetaPage) r[1]).getLastPage());
        // takeRequest returns the first recorded request, the paged one; its body carries
        // current_page 2 from the page argument passed to getOrderList.
        assertTrue(server.takeRequest().getBody().readUtf8().contains("\"current_page\":2"));

        // no meta: an empty list and a MetaPage whose last page 0 ends paging
        r = loadOrders("{\"status_code\":200,\"data\":[]}");
        assertTrue(((List<?>) r[0]).isEmpty());
        assertEquals(0, ((MetaPage) r[1]).getLastPage());

        r = loadOrders("{\"status_code\":500,\"message\":\"m\",\"errors\":[1]}");
        // The error text joins the JSON-quoted message and the raw errors value with nothing in
        // between.
        assertEquals("\"m\"[1]", r[0]);
        r = loadOrders("");
        // An empty body and an empty JSON object both end in the same ERROR_0x0106 string.
        assertEquals(ObservableManager.ERROR_0x0106, r[0]);
        r = loadOrders("{}");
        assertEquals(ObservableManager.ERROR_0x0106, r[0]);
    }
}
