// Stand-in for the map SDK's marker options (com.didi.common.map.model, an outside map renderer), with the getters,
// title, rotation and extra settings its callers use.
package com.didi.common.map.model;

public class MapMarkerOptions extends MarkerOptions {
    /** The extra settings: whether the marker lies flat on the map. */
    public final Extra extra = new Extra();

    public class Extra {
        public boolean isFlat() {
            return flat;
        }
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    /** The title. */
    public MapMarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public int getZIndex() {
        return zIndex;
    }

    public MapMarkerOptions rotation(float rotation) {
        this.rotation = rotation;
        return this;
    }

    public float getRotation() {
        return rotation;
    }

    public Extra getExtra() {
        return extra;
    }
}
