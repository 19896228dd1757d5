/*
 * Carries a route request's inputs in public fields. The constructor copies the caller's points
 * into its own list, so the caller's later edits don't reach it. A null list throws from addAll.
 */
package routing;

import java.util.ArrayList;
import java.util.List;

import navigation.route.NavPoint;

/**
 * What a route request asks for: the points the route goes through (start, pass points, end), the
 * scene and session it is made in, and whether a navigation is running.
 */
public class RequestParams {
    public final List<NavPoint> points = new ArrayList<>();
    public String scene;
    public String sessionKey;
    public boolean navigating;

    public RequestParams(List<NavPoint> points, String scene, String sessionKey, boolean navigating) {
        this.points.addAll(points);
        this.scene = scene;
        this.sessionKey = sessionKey;
        this.navigating = navigating;
    }

    /** The raw request as the route server receives it: the points in order. */
    public List<NavPoint> getParams() {
        // Returns the live list, not a copy, so edits made through it change this request.
        return points;
    }
}
