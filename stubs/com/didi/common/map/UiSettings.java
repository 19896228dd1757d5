// Stand-in for the map SDK's UiSettings (com.didi.common.map): keeps the map's control settings it is given.
package com.didi.common.map;

public class UiSettings {
    public boolean zoomControlsEnabled = true;
    public boolean compassEnabled = true;
    public int logoGravity;
    public int logoMarginLeft;
    public int scaleViewMarginLeft;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public void setLogoGravity(int gravity) {
        logoGravity = gravity;
    }

    public void setLogoMarginLeft(int margin) {
        logoMarginLeft = margin;
    }

    public void setScaleViewMarginLeft(int margin) {
        scaleViewMarginLeft = margin;
    }
}
