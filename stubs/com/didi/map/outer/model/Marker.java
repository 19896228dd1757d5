// Stand-in for the navigation map SDK's marker (com.didi.map.outer.model, an outside map renderer): kept on the one
// in-memory map (com.didi.common.map.Map) with its icon, place, anchor, rotation, scale, alpha, z-index and visibility;
// its screen rectangle is its bitmap's size at its anchor where the map's projection puts its place.
package com.didi.map.outer.model;

import android.graphics.PointF;

import com.didi.common.map.Map;

public class Marker extends OverlayMarker {
    private static int nextId;
    private final String id = "marker_" + (++nextId);
    public String title;
    public boolean clickable = true, infoWindowEnable = true;
    public com.didi.map.outer.model.animation.Animation animation;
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

    public String getId() { return id; }

    public void setClickable(boolean clickable) { this.clickable = clickable; }

    public void setInfoWindowEnable(boolean enable) { infoWindowEnable = enable; }

    /** Sets the title. */
    public void setTitle(String title) { this.title = title; }

    /** Sets the animation. */
    public void setAnimation(com.didi.map.outer.model.animation.Animation animation) { this.animation = animation; }

    /** Starts the animation: the stand-in draws no frames, so it ends at once. */
    public void startAnimation() {
        if (animation != null) {
            animation.applyTo(this);
        }
    }

    public android.graphics.Rect getScreenRect() {
        if (!(icon instanceof android.graphics.Bitmap) || position == null) {
            return null;
        }
        android.graphics.Bitmap b = (android.graphics.Bitmap) icon;
        android.graphics.PointF p = map.getProjection().toScreenLocation(new com.didi.common.map.model.LatLng(position.latitude, position.longitude));
        int left = Math.round(p.x - anchorU * b.getWidth()), top = Math.round(p.y - anchorV * b.getHeight());
        return new android.graphics.Rect(left, top, left + b.getWidth(), top + b.getHeight());
    }

    @Override
    public void remove() {
        removed = true;
        map.remove(this);
    }
}
