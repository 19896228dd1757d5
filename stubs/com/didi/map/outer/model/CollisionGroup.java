// Stand-in for the navigation map SDK's collision group (com.didi.map.outer.model, an outside map renderer): the
// markers it made on the one in-memory map and the route they are to give way to (kept; the stand-in lays nothing out).
package com.didi.map.outer.model;

import com.didi.common.map.Map;

import java.util.ArrayList;
import java.util.List;

public class CollisionGroup {
    private final Map map;
    public final List<LatLng> route = new ArrayList<>();
    public final List<CollisionMarker> markers = new ArrayList<>();

    public CollisionGroup(Map map) {
        this.map = map;
    }

    public void addRoute4Collision(List<LatLng> points) {
        route.addAll(points);
    }

    public void clearRoute4Collision() {
        route.clear();
    }

    public CollisionMarker addCollisionOverlay(CollisionMarkerOption option) {
        CollisionMarker marker = new CollisionMarker(map, option);
        markers.add(marker);
        return marker;
    }

    /** Removes the group's markers from the map. */
    public void remove() {
        for (CollisionMarker marker : markers) {
            marker.remove();
        }
        markers.clear();
        route.clear();
    }
}
