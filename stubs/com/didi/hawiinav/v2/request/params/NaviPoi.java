// Stand-in for the navigation SDK's route-search point (com.didi.hawiinav.v2.request.params, an outside SDK): a
// place and its name.
package com.didi.hawiinav.v2.request.params;

import com.didi.map.outer.model.LatLng;

public class NaviPoi {
    public final LatLng point;
    public final String name;

    public NaviPoi(LatLng point, String name) {
        this.point = point;
        this.name = name;
    }
}
