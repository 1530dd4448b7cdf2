/*
 * A Robolectric test of the order list. It starts the backend and logs in inside the test;
 * teardown stops the server and clears the login flag. Two orders are created through the app's
 * purchase call, and one of them is marked paid on the server. The order screen is then checked
 * for row order, status and price, and for narrowing by a title search sent from the keyboard
 * action.
 */
package com.brivetro.literature.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.literature.R;
import com.brivetro.literature.Rows;
import com.brivetro.literature.TestBackend;
import com.brivetro.literature.api.OrderRepository;
import com.brivetro.literature.app.MyApplication;
import com.brivetro.literature.backend.BackendServer;
import com.brivetro.literature.entity.OrderPurchaseBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyOrderActivityTest {
    private BackendServer server;

    @After
    public void tearDown() {
        MyApplication.loggedIn = false;
        server.stop();
    }

    /** My orders, newest first with their state and fee; a title search from the keyboard narrows them. */
    @Test
    public void seeAndSearchMyOrders() throws Exception {
        server = TestBackend.start();
        TestBackend.login();
        // Order for book 1 is paid, order for book 3 stays unpaid. Newest first, row 0 is book 3's
        // unpaid ￥8.00 order and row 1 is book 1's paid ￥6.00 order.
        assertTrue(server.markPaid(buy("1")));
        buy("3");

        MyOrderActivity screen = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.my_order_recycler_view1);
        TestBackend.idleUntil(() -> Rows.count(list) == 2);
        assertEquals("中学版 2026年第1期", text(Rows.row(list, 0), R.id.order_title_tv));
        assertEquals("待支付 ￥8.00", text(Rows.row(list, 0), R.id.order_status_tv));
        assertEquals("已支付 ￥6.00", text(Rows.row(list, 1), R.id.order_status_tv));

        EditText search = screen.findViewById(R.id.search_my_order_edit);
        search.setText("小学");
        EditorInfo keyboard = new EditorInfo();
        // onCreateInputConnection fills imeOptions. Masking it down to the action id and
        // performing that action triggers the field's editor-action listener, the same way the
        // keyboard's action key does.
        search.onCreateInputConnection(keyboard).performEditorAction(keyboard.imeOptions & EditorInfo.IME_MASK_ACTION);
        // Of the two titles only book 1's contains the search text, so one row is left.
        TestBackend.idleUntil(() -> Rows.count(list) == 1);
        assertEquals("小学版 2026年第1期", text(Rows.row(list, 0), R.id.order_title_tv));
    }

    /** Creates an unpaid order for the issue through the app's own purchase call; returns its id. */
    private static String buy(String bookId) {
        // A one-element array lets the callback hand back the id, which idleUntil then waits for.
        String[] id = new String[1];
        new OrderRepository(MyApplication.getApplication()).purchaseBook(bookId, new OrderRepository.PurchaseCallback() {
            @Override
            public void onPurchased(OrderPurchaseBean order) {
                id[0] = order.getId();
            }

            @Override
            public void onError(String message) {
                // A failed purchase fails the test instead of leaving idleUntil waiting for an id.
                throw new AssertionError(message);
            }
        });
        TestBackend.idleUntil(() -> id[0] != null);
        return id[0];
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
