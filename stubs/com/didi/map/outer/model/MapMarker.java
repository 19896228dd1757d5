// Stand-in for the navigation map SDK's marker handle (com.didi.map.outer.model, an outside map renderer): where the
// marker stands; a map element.
package com.didi.map.outer.model;

public class MapMarker extends MapElement {
    /** The marker's picture on the screen (the stand-in draws none, so it is empty). */
    public android.graphics.RectF getScreenRect() {
        return new android.graphics.RectF();
    }

    private LatLng position;

    public MapMarker(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    private boolean visible = true;

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }
}
