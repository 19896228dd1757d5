// Stand-in for the map engine's traffic event on a route point (com.didi.map.base, an outside map renderer): the
// event, where it stands on the route, and whether it is shown.
package com.didi.map.base;

import com.didi.map.outer.model.LatLng;

public class TrafficEventRoutePoint {
    public long eventId;
    public int mSubId;
    public int mType;
    public boolean isFake;
    public int coorIdx;
    public int shapeOffset;
    public LatLng pos;
    public long mRouteId;
    public int distributeType;

    /** The events of the route {@code routeId} not yet passed by a car at shape point {@code index}, {@code offset} metres on. */
    public static java.util.List<n4.TrafficEventPoint> filterTrafficEventPoints(java.util.List<TrafficEventRoutePoint> points, long routeId, int index, double offset) {
        java.util.List<n4.TrafficEventPoint> ahead = new java.util.ArrayList<>();
        for (TrafficEventRoutePoint p : points) {
            if (p.mRouteId == routeId && !p.isFake && (p.coorIdx > index || (p.coorIdx == index && p.shapeOffset >= offset))) {
                ahead.add(new n4.TrafficEventPoint(p.eventId, p.coorIdx, p.shapeOffset));
            }
        }
        return ahead;
    }
}
