// Stand-in for the map SDK's camera position (com.didi.common.map.model, an outside map renderer): target, zoom, tilt, bearing.
package com.didi.common.map.model;

public class CameraPosition {
    public final LatLng target;
    public final double zoom;
    public final float tilt;
    public final float bearing;

    public CameraPosition(LatLng target, double zoom, float tilt, float bearing) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }
}
