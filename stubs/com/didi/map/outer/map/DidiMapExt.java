// Stand-in for the navigation map SDK's extended map (com.didi.map.outer.map, an outside map renderer): the same
// in-memory map plus its guide line to the destination (made-up names as its callers use them).
package com.didi.map.outer.map;

import com.didi.common.map.Map;
import com.didi.map.outer.model.LatLng;

public class DidiMapExt extends DidiMap {
    private final GuideLine guideLine = new GuideLine();

    public DidiMapExt(Map map) {
        super(map);
    }

    /** The map's destination guide line. */
    public GuideLine V() {
        return guideLine;
    }

    /** The line the renderer draws from the car to the destination while open. */
    public static class GuideLine {
        public LatLng target;
        public boolean open;

        /** Sets the destination. */
        public void hundredfortythreeskhjiyb(LatLng target) {
            this.target = target;
        }

        /** Opens or closes the line. */
        public void hundredfortythreeudmqkjqrv(boolean open) {
            this.open = open;
        }
    }
}
