// Stand-in for the navigation map SDK's map view (com.didi.map.outer.map, an outside map renderer): the frame the map draws in.
package com.didi.map.outer.map;

import android.content.Context;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    public MapView(Context context) {
        super(context);
    }
}
