// Stand-in for the navigation map SDK's line (com.didi.map.outer.model, an outside map renderer): the line kept on the
// in-memory map, under its plain names.
package com.didi.map.outer.model;

import com.didi.common.map.Map;

public class Polyline extends hundredfortythreevvktj_2 {
    public Polyline(Map map, PolylineOptions options) {
        super(map, options);
    }

    public void setVisible(boolean visible) {
        k(visible);
    }

    public void remove() {
        hundredfortythreetjyhdhkqh();
    }
}
