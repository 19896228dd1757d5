// Stand-in for the map engine's bubble (com.didi.map.base.bubble, an outside map renderer): an icon over a place,
// with its id (one per bubble), tag, shown info, order, type, angle, visibility and the picture's rectangle.
package com.didi.map.base.bubble;

import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MarkerOptions;

public class Bubble {
    private static long nextId = 1;

    private final long id;
    public LatLng position;
    public String tag, showInfo;
    public int zIndex, type, collisionType, priority;
    public long angle;
    public boolean visible = true, geoAngle;
    public OverlayRect overlayRect;
    public java.util.List<OverlayRect> overlayRects = new java.util.ArrayList<>();
    public int animationType, animationDelay;
    public long animationDuration;

    public Bubble(MarkerOptions options) {
        synchronized (Bubble.class) {
            id = nextId++;
        }
        position = options.position;
    }

    /** The picture's rectangle: its anchor, size and where the loader finds it. */
    public static class OverlayRect {
        public final long bubbleId;
        public float anchorX, anchorY;
        public int width, height;
        public Object resourcePaths;

        public OverlayRect(long bubbleId) {
            this.bubbleId = bubbleId;
        }
    }

    public long getId() { return id; }

    public void setTag(String tag) { this.tag = tag; }

    public void setShowInfo(String info) { showInfo = info; }

    public void position(LatLng position) { this.position = position; }

    public void setzIndex(int zIndex) { this.zIndex = zIndex; }

    public void setType(int type) { this.type = type; }

    public void setCollisionType(int type) { collisionType = type; }

    public void setPriority(int priority) { this.priority = priority; }

    public void setVisible(boolean visible) { this.visible = visible; }

    public boolean isVisible() { return visible; }

    public void setAngle(long angle) { this.angle = angle; }

    public void setGeoAngle(boolean geoAngle) { this.geoAngle = geoAngle; }

    public void updateOverlayRect(OverlayRect rect) { overlayRect = rect; }

    /** The pictures for each side the bubble may open to. */
    public void updateOverlayRectList(java.util.List<OverlayRect> rects) { overlayRects = rects; }

    /** How the bubble appears (made-up spelling as its callers use it). */
    public void setAnimatiomSetting(int type, long duration, int delay) {
        animationType = type;
        animationDuration = duration;
        animationDelay = delay;
    }
}
