// Stand-in for the navigation SDK's route-request check (com.didi.navi.outer.json, an outside SDK): a request is valid
// when it has at least two points, each on the globe.
package com.didi.navi.outer.json;

import java.util.List;

import navigation.route.NavPoint;

public class RouteJsonUtils {
    public static boolean isValid(List<NavPoint> points) {
        if (points == null || points.size() < 2) {
            return false;
        }
        for (NavPoint p : points) {
            if (p == null || Math.abs(p.latitude) > 90 || Math.abs(p.longitude) > 180) {
                return false;
            }
        }
        return true;
    }
}
