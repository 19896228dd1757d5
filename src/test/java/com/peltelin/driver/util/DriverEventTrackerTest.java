/*
 * Checks that DriverEventTracker's events read the served order from the OrderCache singleton.
 * setUp empties Omega's list of sent events, so each test sees only what it sent itself. tearDown
 * clears the cache's current order and its orders, so an order set in one test cannot reach the
 * next. lastEvent takes the newest sent event, checks its id and hands back its attributes for the
 * assertions.
 */
package com.peltelin.driver.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.didichuxing.omega.sdk.Omega;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/** Events that carry the state of the order being served, read through the serving client. */
@RunWith(RobolectricTestRunner.class)
public class DriverEventTrackerTest {

    @Before
    public void setUp() {
        Omega.clearSentEvents();
    }

    @After
    public void tearDown() {
        OrderCache.getInstance().setCurrentOrder(null);
        OrderCache.getInstance().clearOrders();
    }

    /**
     * Fails when nothing was sent or when the newest event has another id, so each check reads the
     * event that the last tracker call produced, not an earlier one.
     */
    private static Map<String, Object> lastEvent(String eventId) {
        List<Omega.Event> sent = Omega.sentEvents();
        assertTrue(!sent.isEmpty());
        Omega.Event event = sent.get(sent.size() - 1);
        assertEquals(eventId, event.getEventId());
        return event.getAllAttrs();
    }

    @Test
    public void eventsCarryTheCurrentOrderAndItsPage() {
        NOrderInfo order = new NOrderInfo();
        order.mOrderId = "o1";
        order.mStatus = NOrderInfo.STATUS_SEND_OFF;
        OrderCache.getInstance().addOrder(order);
        OrderCache.getInstance().setCurrentOrder(order);

        // With order o1 current, the card-show event carries its id, and the pull type 2 comes
        // through as an Integer.
        DriverEventTracker.trackSerialOrderCardShow(2);
        Map<String, Object> attrs = lastEvent("hh_serial_order_card_sw");
        assertEquals("o1", attrs.get("order_id"));
        assertEquals(2, attrs.get("pull_type"));

        // A null argument comes out as an empty act_type, and the page attribute is the page name
        // for an order in STATUS_SEND_OFF.
        DriverEventTracker.trackD2pIconShow(null);
        attrs = lastEvent("hh_d2p_icon_sw");
        assertEquals("送驾页", attrs.get("page"));
        assertEquals("", attrs.get("act_type"));
    }

    @Test
    public void withoutAnOrderTheEventStillGoesOutWithoutAnId() {
        // No order is current here because tearDown cleared it. The order_id key is still present
        // but holds null, and the page name is empty.
        DriverEventTracker.trackSerialOrderCardCancelClick(1);

        Map<String, Object> attrs = lastEvent("hh_serial_order_card_cancel_ck");
        assertTrue(attrs.containsKey("order_id"));
        assertNull(attrs.get("order_id"));
        assertEquals("", DriverEventTracker.getCurrentPageName());
    }
}
