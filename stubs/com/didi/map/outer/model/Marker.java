// Stand-in for the navigation map SDK's marker (com.didi.map.outer.model, an outside map renderer): kept on the one
// in-memory map (com.didi.common.map.Map) with its icon, place, anchor, rotation, scale, alpha, z-index and visibility.
package com.didi.map.outer.model;

import android.graphics.PointF;

import com.didi.common.map.Map;

public class Marker {
    private final Map map;
    public final Object icon;
    private LatLng position;
    public float anchorU = 0.5f;
    public float anchorV = 1f;
    public float rotation;
    public PointF scale = new PointF(1f, 1f);
    public float alpha = 1f;
    public int zIndex;
    private boolean visible = true;
    public boolean removed;

    /** Puts a marker with the icon (a drawable id or a bitmap) at the place on the map. */
    public Marker(Map map, Object icon, LatLng position) {
        this.map = map;
        this.icon = icon;
        this.position = position;
        map.addElement(this);
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void setAnchor(float u, float v) {
        anchorU = u;
        anchorV = v;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public void setScale(PointF scale) {
        this.scale = scale;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void setZIndex(int zIndex) {
        this.zIndex = zIndex;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    private com.didi.map.outer.map.DidiMap.OnMarkerClickListener clickListener;

    public void setOnClickListener(com.didi.map.outer.map.DidiMap.OnMarkerClickListener listener) {
        clickListener = listener;
    }

    /** What the renderer does when the marker is tapped: tells the listener; true when it consumed the tap. */
    public boolean click() {
        return clickListener != null && clickListener.onMarkerClick(this);
    }

    public void remove() {
        removed = true;
        map.L(this);
    }
}
