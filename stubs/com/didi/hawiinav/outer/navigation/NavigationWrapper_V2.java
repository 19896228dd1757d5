// Stand-in for the navigation SDK's navigator (com.didi.hawiinav.outer.navigation, an outside SDK): it keeps its map, the
// current route, the car's place and the traffic events it was last given; its manager puts the car on the route.
package com.didi.hawiinav.outer.navigation;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;

import java.util.List;

public class NavigationWrapper_V2 {
    public DidiMap didiMap;
    public ba.Route currentRoute;
    public LatLng carPosition;
    public List<n4.TrafficEventPoint> trafficEvents;
    private final NaviManager naviManager = new NaviManager();

    public DidiMap getDidiMap() {
        return didiMap;
    }

    public ba.Route getCurrentRoute() {
        return currentRoute;
    }

    public NaviManager getNaviManager() {
        return naviManager;
    }

    /** The traffic events ahead that the navigation shows (null: none). */
    public void onTrafficEventListChanged(List<n4.TrafficEventPoint> events) {
        trafficEvents = events;
    }

    /** The SDK's navigation manager. */
    public class NaviManager {
        /** The car's place on the route {@code routeId} (the nearest point of its segments); null for another route or no car. */
        public v2.RouteProgress getRouteProgress(long routeId) {
            if (currentRoute == null || carPosition == null || !String.valueOf(routeId).equals(currentRoute.getRouteId())) {
                return null;
            }
            List<LatLng> pts = currentRoute.points;
            v2.RouteProgress best = null;
            double bestDist = Double.MAX_VALUE;
            for (int i = 0; i + 1 < pts.size(); i++) {
                LatLng a = pts.get(i);
                LatLng b = pts.get(i + 1);
                double dx = b.longitude - a.longitude;
                double dy = b.latitude - a.latitude;
                double len = dx * dx + dy * dy;
                double t = len == 0 ? 0 : ((carPosition.longitude - a.longitude) * dx + (carPosition.latitude - a.latitude) * dy) / len;
                t = Math.max(0, Math.min(1, t));
                double d = Math.pow(a.latitude + t * dy - carPosition.latitude, 2) + Math.pow(a.longitude + t * dx - carPosition.longitude, 2);
                if (d < bestDist) {
                    bestDist = d;
                    float[] m = new float[1];
                    android.location.Location.distanceBetween(a.latitude, a.longitude, a.latitude + t * dy, a.longitude + t * dx, m);
                    best = new v2.RouteProgress();
                    best.prePointIndex = i;
                    best.shapeOffset = m[0];
                }
            }
            return best;
        }
    }
}
