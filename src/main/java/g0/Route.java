package g0;

import java.util.List;

import navigation.route.NavPoint;
import navigation.route.NavRoute;

/** A route the navigator (b0.NaviWrapper) planned and guides along. */
public class Route extends NavRoute {
    public Route(long routeId, String tag, List<NavPoint> points) {
        super(routeId, tag, points);
    }
}
