/*
 * Mutable holder for a route's points and navigation JSON, each set separately after construction.
 * The owner and the enabled flag are fixed when the helper is built.
 */
package navi.route;

import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.json.NavigationJson;

import java.util.List;

/** Keeps what the traffic of the current route is worked out on: the route's points and the navigation JSON. */
public class TrafficHelper {
    public final Object owner;
    public final boolean enabled;
    public List<LatLng> points;
    public NavigationJson navigationJson;

    public TrafficHelper(Object owner, boolean enabled) {
        this.owner = owner;
        this.enabled = enabled;
    }

    public void setNavigationJson(NavigationJson navigationJson) {
        this.navigationJson = navigationJson;
    }

    public void setPoints(List<LatLng> points) {
        // The caller's list is stored as is, so later changes to it show here.
        this.points = points;
    }
}
