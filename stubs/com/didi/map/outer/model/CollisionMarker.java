// Stand-in for the navigation map SDK's collision marker (com.didi.map.outer.model, an outside map renderer): kept on
// the one in-memory map with its options; its screen box is worked out from the map's projection and its icon. The
// stand-in lays nothing out: a marker stays where it is put, whatever it overlaps.
package com.didi.map.outer.model;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;

import com.didi.common.map.Map;
import com.didi.map.outer.map.DidiMap;

import java.util.List;

public class CollisionMarker {
    private static int nextId;

    private final Map map;
    private final String id = "collision_" + (nextId++);
    private CollisionMarkerOption options;
    private LatLng position;
    private float alpha = 1f;
    private boolean visible = true;
    private List<AnchorBitmap> icons;
    private DidiMap.OnCollisionMarkerClickListener clickListener;

    public CollisionMarker(Map map, CollisionMarkerOption options) {
        this.map = map;
        setCollisionOption(options);
        map.addElement(this);
    }

    public CollisionMarkerOption getOptions() {
        return options;
    }

    public void setCollisionOption(CollisionMarkerOption options) {
        this.options = options;
        position = options.position;
        icons = options.anchorBitmaps;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public void remove() {
        map.remove(this);
    }

    public String getId() {
        return id;
    }

    public void setCollisionType(int collisionType) {
        options.collisionType = collisionType;
    }

    public void setAnchorBitmap(List<AnchorBitmap> icons) {
        this.icons = icons;
    }

    public void setPriority(int priority) {
        options.priority = priority;
    }

    public void setZIndex(int zIndex) {
        options.zIndex = zIndex;
    }

    public boolean isClickable() {
        return options.clickable;
    }

    public int getWidth(Context context) {
        return icons == null || icons.isEmpty() || icons.get(0).bitmap == null ? 0 : icons.get(0).bitmap.getWidth();
    }

    public int getHeight(Context context) {
        return icons == null || icons.isEmpty() || icons.get(0).bitmap == null ? 0 : icons.get(0).bitmap.getHeight();
    }

    /** Where the first icon is drawn on the screen, its anchor on the marker's point; null off the map. */
    public Rect getScreenRect() {
        PointF p = map.getProjection().toScreenLocation(new com.didi.common.map.model.LatLng(position.latitude, position.longitude));
        if (p == null) {
            return null;
        }
        int w = getWidth(null);
        int h = getHeight(null);
        float ax = icons == null || icons.isEmpty() ? 0.5f : icons.get(0).anchorX;
        float ay = icons == null || icons.isEmpty() ? 0.5f : icons.get(0).anchorY;
        int left = Math.round(p.x - ax * w);
        int top = Math.round(p.y - ay * h);
        return new Rect(left, top, left + w, top + h);
    }

    public void setOnClickListener(DidiMap.OnCollisionMarkerClickListener listener) {
        clickListener = listener;
    }

    /** What the renderer does when the marker is tapped at the screen point: tells the listener. */
    public boolean click(float x, float y) {
        return clickListener != null && (clickListener.onMarkerTouch(this, x, y) | clickListener.onMarkerClick(this));
    }
}
