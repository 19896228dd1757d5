// Stand-in for the map engine's integer geo point (com.didi.map.core.point, an outside engine): latitude and
// longitude in millionths of a degree.
package com.didi.map.core.point;

public class GeoPoint {
    public int latitudeE6;
    public int longitudeE6;

    public GeoPoint(int latitudeE6, int longitudeE6) {
        this.latitudeE6 = latitudeE6;
        this.longitudeE6 = longitudeE6;
    }

    public int getLatitudeE6() { return latitudeE6; }

    public int getLongitudeE6() { return longitudeE6; }
}
