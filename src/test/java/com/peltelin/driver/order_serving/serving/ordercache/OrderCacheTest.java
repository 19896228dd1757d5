/*
 * Works the OrderCache singleton directly. updateOrder must swap in a new object for the cached
 * and current order while keeping the order's plus data. refreshOrders must replace the whole set,
 * skip entries with an empty id, and keep plus data for orders already cached. Removing the order
 * marked as charging must clear the charging id and send one local delete broadcast carrying the
 * order id. tearDown clears the current order and all orders after each test.
 */
package com.peltelin.driver.order_serving.serving.ordercache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.util.ServingPreference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The order cache keeps the orders being served and which one is current. */
@RunWith(RobolectricTestRunner.class)
public class OrderCacheTest {

    @After
    public void tearDown() {
        OrderCache.getInstance().setCurrentOrder(null);
        OrderCache.getInstance().clearOrders();
    }

    /**
     * Builds a bare order with only its id and status set.
     */
    private static NOrderInfo order(String oid, int status) {
        NOrderInfo order = new NOrderInfo();
        order.mOrderId = oid;
        order.mStatus = status;
        return order;
    }

    @Test
    public void anUpdateFromTheServerKeepsTheCurrentOrderAndItsLocalData() {
        OrderCache cache = OrderCache.getInstance();
        NOrderInfo first = order("o1", NOrderInfo.STATUS_PICK_UP);
        cache.addOrder(first);
        cache.setCurrentOrder(first);
        // Plus data is stored by order id, which lets it survive when the order object is
        // replaced.
        cache.setPlusData("o1", "plus");

        NOrderInfo fresh = order("o1", NOrderInfo.STATUS_WAIT_PASSENGER);
        // fresh is a different object with the same id "o1" and a new status.
        cache.updateOrder(fresh);

        // assertSame checks identity: both lookups must return the new object, not the first one
        // with its old status.
        assertSame(fresh, cache.getCurrentOrder());
        assertSame(fresh, cache.getOrder("o1"));
        assertEquals("plus", cache.getPlusData("o1"));
        assertEquals(NOrderInfo.STATUS_WAIT_PASSENGER, cache.getCurrentOrder().getOrderStatus());

        // a full refresh replaces the orders and skips those without an id
        ArrayList<NOrderInfo> list = new ArrayList<>();
        list.add(order("o3", NOrderInfo.STATUS_SEND_OFF));
        // This entry has an empty id, so the refresh must drop it, leaving o3 as the only active
        // order.
        list.add(order("", NOrderInfo.STATUS_PICK_UP));
        cache.refreshOrders(list);
        assertNull(cache.getOrder("o1"));
        assertEquals(1, cache.getActiveOrders().size());
        // With o1 gone, the serving order id comes from o3.
        assertEquals("o3", cache.getServingOrderId());
    }

    @Test
    public void aFullRefreshFromTheServerKeepsTheLocalDataOfCachedOrders() {
        OrderCache cache = OrderCache.getInstance();
        cache.addOrder(order("o4", NOrderInfo.STATUS_SEND_OFF));
        cache.setPlusData("o4", "plus");

        ArrayList<NOrderInfo> list = new ArrayList<>();
        list.add(order("o4", NOrderInfo.STATUS_SEND_OFF));
        // The list holds a new object with the same id "o4", and the plus data stored for o4 must
        // still be there.
        cache.refreshOrders(list);

        assertEquals("plus", cache.getPlusData("o4"));
    }

    @Test
    public void removingTheChargingOrderForgetsItAndTellsTheApp() {
        final List<String> deleted = new ArrayList<>();
        Context app = RuntimeEnvironment.getApplication();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                deleted.add(intent.getStringExtra("params_oid"));
            }
        }, new IntentFilter("action_order_status_delete"));
        OrderCache cache = OrderCache.getInstance();
        cache.addOrder(order("o2", NOrderInfo.STATUS_SEND_OFF));
        // Marks o2 as the charging order in the preferences, so its removal has to clear that
        // mark.
        ServingPreference.getInstance().setChargingOid("o2");

        // Called with true; the removal is then expected to send the delete broadcast checked
        // below.
        cache.removeOrder("o2", true);
        // Idles the main looper so a broadcast posted there reaches the receiver before the checks
        // run.
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(cache.getOrder("o2"));
        assertNull(ServingPreference.getInstance().getChargingOid());
        assertEquals(1, deleted.size());
        assertEquals("o2", deleted.get(0));
    }
}
