// Stand-in for the navigation map SDK's LatLng (com.didi.map.outer.model, an outside map renderer): a
// latitude/longitude pair in degrees.
package com.didi.map.outer.model;

public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
