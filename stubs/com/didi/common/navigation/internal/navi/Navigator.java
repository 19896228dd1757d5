// Stand-in for the navigation SDK's navigator (com.didi.common.navigation.internal.navi, an outside engine): it keeps the route points it is given and puts each location fix on the nearest point of the route.
package com.didi.common.navigation.internal.navi;

import com.didi.common.map.Map;
import com.didi.common.map.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class Navigator {
    private final Map map;
    private List<LatLng> routePoints = new ArrayList<>();
    private LatLng carPosition;

    public Navigator(Map map) {
        this.map = map;
    }

    public void setRoutePoints(List<LatLng> points) {
        routePoints = points == null ? new ArrayList<>() : new ArrayList<>(points);
    }

    /** The fix is matched to the nearest point of the route's segments (the fix itself when there is no route). */
    public void updateLocation(LatLng location) {
        if (location == null || routePoints.size() < 2) {
            carPosition = location;
            return;
        }
        LatLng best = null;
        double bestDist = Double.MAX_VALUE;
        for (int i = 0; i + 1 < routePoints.size(); i++) {
            LatLng a = routePoints.get(i);
            LatLng b = routePoints.get(i + 1);
            double dx = b.longitude - a.longitude;
            double dy = b.latitude - a.latitude;
            double len = dx * dx + dy * dy;
            double t = len == 0 ? 0 : ((location.longitude - a.longitude) * dx + (location.latitude - a.latitude) * dy) / len;
            t = Math.max(0, Math.min(1, t));
            LatLng p = new LatLng(a.latitude + t * dy, a.longitude + t * dx);
            double d = Math.pow(p.latitude - location.latitude, 2) + Math.pow(p.longitude - location.longitude, 2);
            if (d < bestDist) {
                bestDist = d;
                best = p;
            }
        }
        carPosition = best;
    }

    public void setLocationInfo(g0.LocationInfo info) {
        if (info != null) {
            updateLocation(new LatLng(info.latitude, info.longitude));
        }
    }

    public LatLng getCarPosition() {
        return carPosition;
    }
}
