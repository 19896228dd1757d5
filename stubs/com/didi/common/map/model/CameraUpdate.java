// Stand-in for the map SDK's camera change (com.didi.common.map.model, an outside map renderer): a new target and, unless
// NaN, a new zoom.
package com.didi.common.map.model;

public class CameraUpdate {
    public final LatLng target;
    public final double zoom;

    CameraUpdate(LatLng target, double zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    /** The camera after this change is applied to {@code from}. */
    public CameraPosition applyTo(CameraPosition from) {
        return new CameraPosition(target != null ? target : from.target,
                Double.isNaN(zoom) ? from.zoom : zoom, from.tilt, from.bearing);
    }
}
