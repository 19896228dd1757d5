// Stand-in for the navigation map SDK's map view (com.didi.map.outer.map, an outside map renderer): the frame the map draws in.
package com.didi.map.outer.map;

import android.content.Context;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    public MapView(Context context) {
        super(context);
    }

    DidiMap map;

    /** The map drawn in this view: one over a new in-memory map unless the view is a map's own. */
    public DidiMap getMap() {
        if (map == null) {
            map = new DidiMap(new com.didi.common.map.Map(getContext()));
            map.mapView = this;
        }
        return map;
    }
}
