// Stand-in for the navigation map engine's route-avoid bubble data (com.didi.map.base.bubble.outroute, an outside
// engine): one avoided place on the route: its icon, where and at which angle it stands, the line along it and texts.
package com.didi.map.base.bubble.outroute;

import com.didi.map.outer.model.LatLng;

import java.util.List;

public class NavRouteAvoidInterInfo {
    public long iconId;
    public int iconType;
    public int explainType;
    public float angle;
    public LatLng iconPosition;
    public String iconHint, imgUrl, labelTitle, labelDesc, locDescription;
    public List<LatLng> geos;
    public boolean aoi;

    /** An area of interest, not a place on the route. */
    public boolean isAOI() {
        return aoi;
    }
}
