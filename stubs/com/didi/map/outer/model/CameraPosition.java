// Stand-in for the navigation map SDK's camera position (com.didi.map.outer.model, an outside map renderer),
// with its builder under the made-up names its callers use.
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

    public static Builder hundredfortythreeivrkncewt() {
        return new Builder();
    }

    public static class Builder {
        private LatLng target;
        private float zoom, tilt, bearing;

        public Builder hundredfortythreeivrkncewt(LatLng target) { this.target = target; return this; }

        public Builder hundredfortythreelmoqjru(float bearing) { this.bearing = bearing; return this; }

        public Builder hundredfortythreepojnv(float tilt) { this.tilt = tilt; return this; }

        public Builder hundredfortythreeknkcjy(float zoom) { this.zoom = zoom; return this; }

        public CameraPosition hundredfortythreehccduy() { return new CameraPosition(target, zoom, tilt, bearing); }
    }
}
