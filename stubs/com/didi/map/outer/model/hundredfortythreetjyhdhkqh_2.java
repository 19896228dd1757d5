// Stand-in for the navigation map SDK's polygon (com.didi.map.outer.model, an outside map renderer), under the made-up
// names its callers use: kept on the in-memory map until removed.
package com.didi.map.outer.model;

import com.didi.common.map.Map;

import java.util.ArrayList;
import java.util.List;

public class hundredfortythreetjyhdhkqh_2 {
    private final Map map;
    public final List<LatLng> points;

    public hundredfortythreetjyhdhkqh_2(Map map, hundredfortythreeyvtzyx_2 options) {
        this.map = map;
        points = new ArrayList<>(options.points);
    }

    /** The outline's points. */
    public List<LatLng> hundredfortythreeivrkncewt() {
        return points;
    }

    /** Removes the polygon from the map. */
    public void hundredfortythreexyybdhp() {
        map.remove(this);
    }
}
