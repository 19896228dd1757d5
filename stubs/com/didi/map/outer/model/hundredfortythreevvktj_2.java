// Stand-in for the navigation map SDK's line (com.didi.map.outer.model, an outside map renderer), under the made-up
// names its callers use: kept on the in-memory map until removed.
package com.didi.map.outer.model;

import com.didi.common.map.Map;

import java.util.ArrayList;
import java.util.List;

public class hundredfortythreevvktj_2 {
    private final Map map;
    public final PolylineOptions options;
    public List<LatLng> points;
    public boolean visible = true;

    public hundredfortythreevvktj_2(Map map, PolylineOptions options) {
        this.map = map;
        this.options = options;
        points = new ArrayList<>(options.points);
    }

    /** Shows or hides the line. */
    public void k(boolean visible) {
        this.visible = visible;
    }

    /** Whether the line is shown. */
    public boolean hundredfortythreexvoliir() {
        return visible;
    }

    /** Moves the line onto new points. */
    public void hundredfortythreedzudt(List<LatLng> points) {
        this.points = new ArrayList<>(points);
    }

    /** Removes the line from the map. */
    public void hundredfortythreetjyhdhkqh() {
        map.remove(this);
    }
}
