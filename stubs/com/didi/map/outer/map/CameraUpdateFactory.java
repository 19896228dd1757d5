// Stand-in for the navigation map SDK's camera update factory (com.didi.map.outer.map, an outside map renderer).
package com.didi.map.outer.map;

import com.didi.map.outer.model.CameraPosition;

public class CameraUpdateFactory {
    /** The move to the camera position. */
    public static CameraPosition newCameraPosition(CameraPosition position) {
        return position;
    }

    /** The move to the place, at the camera's zoom (the zoom is left unset: NaN). */
    public static CameraPosition newLatLng(com.didi.map.outer.model.LatLng target) {
        return new CameraPosition(target, Float.NaN, 0, 0);
    }
}
