// Stand-in for the navigation map SDK's marker options (com.didi.map.outer.model, an outside map renderer): the place,
// icon, anchor, z-index and visibility the marker is added with (the renderer's other flags are taken and dropped).
package com.didi.map.outer.model;

public class MarkerOptions {
    public LatLng position;
    public BitmapDescriptor icon;
    public float anchorU = 0.5f, anchorV = 1f, zIndex;
    public boolean visible = true;

    public MarkerOptions() {
    }

    public MarkerOptions(LatLng position) {
        this.position = position;
    }

    public MarkerOptions position(LatLng position) { this.position = position; return this; }

    public MarkerOptions icon(BitmapDescriptor icon) { this.icon = icon; return this; }

    public MarkerOptions anchor(float u, float v) { anchorU = u; anchorV = v; return this; }

    public MarkerOptions zIndex(float zIndex) { this.zIndex = zIndex; return this; }

    public MarkerOptions visible(boolean visible) { this.visible = visible; return this; }

    public MarkerOptions flat(boolean flat) { return this; }

    public MarkerOptions fastLoad(boolean fast) { return this; }

    public MarkerOptions is3D(boolean is3D) { return this; }

    public MarkerOptions draggable(boolean draggable) { return this; }

    public MarkerOptions setNoDistanceScale(boolean noScale) { return this; }

    /** Whether the marker avoids others (made-up name). */
    public MarkerOptions hundredfortythreelaxwx(boolean avoid) { return this; }
}
