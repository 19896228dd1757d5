// Stand-in for the map SDK's marker options (com.didi.common.map.model, an outside map renderer): what a new marker starts with.
package com.didi.common.map.model;

public class MarkerOptions {
    public LatLng position;
    public BitmapDescriptor icon;
    public float anchorU = 0.5f;
    public float anchorV = 1f;
    public float rotation;
    public int zIndex;
    public boolean flat;
    public String title;
    public boolean fixedScreenPosition;

    public MarkerOptions fixedScreenPosition(boolean fixed) { fixedScreenPosition = fixed; return this; }

    public MarkerOptions position(LatLng position) { this.position = position; return this; }

    public MarkerOptions icon(BitmapDescriptor icon) { this.icon = icon; return this; }

    public MarkerOptions zIndex(int zIndex) { this.zIndex = zIndex; return this; }

    public boolean draggable;

    public MarkerOptions draggable(boolean draggable) { this.draggable = draggable; return this; }

    public MarkerOptions anchor(float u, float v) { anchorU = u; anchorV = v; return this; }
}
