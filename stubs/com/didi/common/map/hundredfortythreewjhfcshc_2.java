// Stand-in for the map SDK's projection under the made-up name its callers use (com.didi.common.map, an outside map
// renderer): screen points from positions, as the map's delegate works them out.
package com.didi.common.map;

import android.graphics.PointF;

import com.didi.common.map.model.LatLng;

public class hundredfortythreewjhfcshc_2 extends Projection {
    public hundredfortythreewjhfcshc_2(delegate.ProjectionDelegate delegate) {
        super(delegate);
    }

    /** The screen point of the position. */
    public PointF hundredfortythreepojnv(LatLng latLng) {
        return toScreenLocation(latLng);
    }
}
