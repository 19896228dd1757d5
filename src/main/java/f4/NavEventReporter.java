/*
 * Sends navigation analytics events through Omega, each with a fixed set of attributes.
 */
package f4;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

/** Navigation events for the analytics server. */
public class NavEventReporter {

    /** A route-avoid icon was shown (show) or tapped. */
    public static void reportAvoidInterIcon(boolean show, String city, String orderId, String orderState, String iconType, String explainType) {
        // Both events carry the same five attributes; only the event name, chosen by show, tells a
        // display from a tap.
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("city", city);
        attrs.put("order_id", orderId);
        attrs.put("order_state", orderState);
        attrs.put("icon_type", iconType);
        attrs.put("explain_type", explainType);
        Omega.trackEvent(show ? "map_nav_avoid_icon_sw" : "map_nav_avoid_icon_ck", attrs);
    }
}
