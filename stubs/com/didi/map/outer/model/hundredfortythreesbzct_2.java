// Stand-in for the navigation map SDK's marker handle (com.didi.map.outer.model, an outside map renderer), under the
// made-up name its callers use: where the marker stands; a map element.
package com.didi.map.outer.model;

public class hundredfortythreesbzct_2 extends MapElement {
    /** The marker's picture on the screen (made-up name; the stand-in draws none, so it is empty). */
    public android.graphics.RectF hundredfortythreewomkogp() {
        return new android.graphics.RectF();
    }

    private LatLng position;

    public hundredfortythreesbzct_2(LatLng position) {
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
