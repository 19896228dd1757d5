/*
 * Builds a route card's request by passing the points, scene, session key and navigating flag
 * unchanged to RequestParams.
 */
package x3;

import java.util.List;

import navigation.route.NavPoint;
import routing.RequestParams;

/** The model of a route card: the route request it plans. */
public class RouteCardModel extends RequestParams {
    public RouteCardModel(List<NavPoint> points, String scene, String sessionKey, boolean navigating) {
        super(points, scene, sessionKey, navigating);
    }
}
