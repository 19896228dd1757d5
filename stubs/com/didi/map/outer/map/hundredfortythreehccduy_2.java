// Stand-in for the navigation map SDK's camera update factory (com.didi.map.outer.map, an outside map renderer; made-up names).
package com.didi.map.outer.map;

import com.didi.map.outer.model.CameraPosition;

public class hundredfortythreehccduy_2 {
    /** The move to the camera position. */
    public static CameraPosition hundredfortythreelmoqjru(CameraPosition position) {
        return position;
    }
}
