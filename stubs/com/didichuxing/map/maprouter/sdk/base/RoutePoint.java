// Stand-in for the map router SDK's route point (an outside map/navigation SDK): a place on the
// route with its name and POI id.
package com.didichuxing.map.maprouter.sdk.base;

import com.didi.common.map.model.LatLng;

public class RoutePoint {
    public final LatLng point;
    public final String name;
    public final String poiId;

    public RoutePoint(LatLng point, String name, String poiId) {
        this.point = point;
        this.name = name;
        this.poiId = poiId;
    }

    @Override
    public String toString() {
        return "RoutePoint{" + name + ", " + point + ", " + poiId + "}";
    }
}
