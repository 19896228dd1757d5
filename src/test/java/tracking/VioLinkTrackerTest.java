/*
 * Checks VioLinkTracker.trackVioLink, which sends one map_vio_link_sw event per call. The event
 * carries the page's numeric code under the key sence and the POI id of the order's park-line
 * address under poi_id.
 */
package tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.didichuxing.omega.sdk.Omega;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.parkline.ParkLineParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import orderinfo.OrderInfo;

/** The parking-line event names the page by its code and the pick-up place of the order. */
@RunWith(RobolectricTestRunner.class)
public class VioLinkTrackerTest {

    @Test
    public void eventCarriesPageCodeAndPlace() {
        OrderInfo order = new OrderInfo();
        order.orderId = "o1";
        order.parkLineParam = new ParkLineParam();
        order.parkLineParam.address = new RpcPoiBaseInfo();
        // Only the park-line address's POI id is set; the other order fields keep their defaults.
        order.parkLineParam.address.poi_id = "p9";
        Omega.clearSentEvents();
        VioLinkTracker.trackVioLink("departure_confirm_page", "s1", order, "park");
        Omega.Event event = Omega.sentEvents().get(0);
        Map<String, Object> attrs = event.getAllAttrs();
        assertEquals("map_vio_link_sw", event.getEventId());
        // departure_confirm_page maps to page code 4, while a page name it does not know maps to
        // -1, as the last line checks.
        assertEquals(4, attrs.get("sence"));
        assertEquals("p9", attrs.get("poi_id"));
        // The order carries no location, and no user_lat attribute is sent.
        assertFalse(attrs.containsKey("user_lat"));
        assertEquals(-1, VioLinkTracker.toPageCode("other"));
    }
}
