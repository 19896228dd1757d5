/*
 * Route with a numeric id and a tag. Its shape points are taken in at construction, and its pass
 * points start empty.
 */
package navigation.route;

import java.util.ArrayList;
import java.util.List;

/**
 * A route the engine navigates: its key, tag, shape points and the pass points on the way.
 */
public class NavRoute {
    public long routeId;
    public String tag;
    public final List<NavPoint> points = new ArrayList<>();
    public final List<navi.session.PassPointInfo> passPoints = new ArrayList<>();

    public NavRoute(long routeId, String tag, List<NavPoint> points) {
        this.routeId = routeId;
        this.tag = tag;
        // addAll puts the elements into this route's own list, so the caller's list can change
        // afterwards; a null list throws.
        this.points.addAll(points);
    }

    public long getRouteId() {
        return routeId;
    }
}
