// Stand-in for the navigation map SDK's camera update factory (com.didi.map.outer.map, an outside map renderer; made-up names).
package com.didi.map.outer.map;

import com.didi.map.outer.model.CameraPosition;

public class hundredfortythreehccduy_2 {
    /** The move to the camera position. */
    public static CameraPosition hundredfortythreelmoqjru(CameraPosition position) {
        return position;
    }

    /** The move to the place, at the camera's zoom (the zoom is left unset: NaN). */
    public static CameraPosition hundredfortythreekbchg(com.didi.map.outer.model.LatLng target) {
        return new CameraPosition(target, Float.NaN, 0, 0);
    }
}
