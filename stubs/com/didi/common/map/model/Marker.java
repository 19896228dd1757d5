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

    /** The map the marker is on (set when it is added), for its screen bounds. */
    public com.didi.common.map.Map map;

    public void setOnClickListener(com.didi.common.map.Map.OnMarkerClickListener listener) {
        clickListener2 = listener;
    }

    public void setPosition(LatLng latLng) {
        position = latLng;
    }

    public void setAnchor(float u, float v) {
        anchorU = u;
        anchorV = v;
    }

    public void setIcon(android.content.Context context, BitmapDescriptor descriptor) {
        icon = descriptor;
    }

    /** Redraws the marker; the in-memory map draws nothing. */
    public void refresh() {
    }

    /** The icon's rectangle on the screen, placed by its anchor; empty without a map or a bitmap icon. */
    public android.graphics.Rect getBounds() {
        if (map == null || position == null || icon == null || icon.bitmap == null) {
            return new android.graphics.Rect();
        }
        android.graphics.PointF p = map.getProjection().toScreenLocation(position);
        int left = (int) (p.x - anchorU * icon.bitmap.getWidth());
        int top = (int) (p.y - anchorV * icon.bitmap.getHeight());
        return new android.graphics.Rect(left, top, left + icon.bitmap.getWidth(), top + icon.bitmap.getHeight());
    }
}
