// Stand-in for the navigation map SDK's camera position (com.didi.map.outer.model, an outside map renderer),
// with its builder.
package com.didi.map.outer.model;

public class CameraPosition {
    public final LatLng target;
    public final float zoom, tilt, bearing;

    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private LatLng target;
        private float zoom, tilt, bearing;

        public Builder target(LatLng target) { this.target = target; return this; }

        public Builder bearing(float bearing) { this.bearing = bearing; return this; }

        public Builder tilt(float tilt) { this.tilt = tilt; return this; }

        public Builder zoom(float zoom) { this.zoom = zoom; return this; }

        public CameraPosition build() { return new CameraPosition(target, zoom, tilt, bearing); }
    }
}
