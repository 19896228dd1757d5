// Stand-in for the map SDK's GeoPoint (com.didi.common.map.model, an outside map renderer): a point in micro-degrees.
package com.didi.common.map.model;

public class GeoPoint {
    public final int latitudeE6;
    public final int longitudeE6;

    public GeoPoint(int latitudeE6, int longitudeE6) {
        this.latitudeE6 = latitudeE6;
        this.longitudeE6 = longitudeE6;
    }
}
