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
}
