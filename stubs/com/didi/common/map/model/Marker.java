// Stand-in for the map SDK's marker (com.didi.common.map.model, an outside map renderer): keeps what it was given in memory.
package com.didi.common.map.model;

public class Marker {
    public final String tag;
    public LatLng position;
    public BitmapDescriptor icon;
    public float anchorU;
    public float anchorV;
    public float rotation;
    public int zIndex;
    public boolean flat;
    public boolean visible = true;
    public boolean infoWindowEnabled;
    public boolean infoWindowShown;

    public Marker(String tag, MarkerOptions options) {
        this.tag = tag;
        position = options.position;
        icon = options.icon;
        anchorU = options.anchorU;
        anchorV = options.anchorV;
        rotation = options.rotation;
        zIndex = options.zIndex;
        flat = options.flat;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public com.didi.common.map.Map.OnMarkerClickListener clickListener2;

    public void setOnMarkerClickListener(com.didi.common.map.Map.OnMarkerClickListener listener) {
        clickListener2 = listener;
    }
}
