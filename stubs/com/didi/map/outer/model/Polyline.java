// Stand-in for the navigation map SDK's line (com.didi.map.outer.model, an outside map renderer): kept on the in-memory map
// until removed.
package com.didi.map.outer.model;

import com.didi.common.map.Map;

import java.util.ArrayList;
import java.util.List;

public class Polyline {
    private final Map map;
    public final PolylineOptions options;
    public List<LatLng> points;
    public boolean visible = true;

    public Polyline(Map map, PolylineOptions options) {
        this.map = map;
        this.options = options;
        points = new ArrayList<>(options.points);
    }

    /** Shows or hides the line. */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /** Whether the line is shown. */
    public boolean isVisible() {
        return visible;
    }

    /** Moves the line onto new points. */
    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
    }

    /** Removes the line from the map. */
    public void remove() {
        map.remove(this);
    }
}
