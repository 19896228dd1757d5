/*
 * Adds nothing of its own; the constructor passes all four values straight to RouteCardModel.
 */
package navparam;

import java.util.List;

import navigation.route.NavPoint;
import x3.RouteCardModel;

/** What a planner asks for: the points of the route (start, pass points, end), its scene and session. */
public class NaviParams extends RouteCardModel {
    public NaviParams(List<NavPoint> points, String scene, String sessionKey, boolean navigating) {
        super(points, scene, sessionKey, navigating);
    }
}
