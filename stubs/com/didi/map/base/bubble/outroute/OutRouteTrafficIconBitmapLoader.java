// Stand-in for the map engine's loader of the route-avoid icons (com.didi.map.base.bubble.outroute, an outside map
// renderer): the icons' size in pixels; it draws nothing.
package com.didi.map.base.bubble.outroute;

import android.content.Context;

public class OutRouteTrafficIconBitmapLoader {
    public static final int ICON_WIDTH = 72;
    public static final int ICON_HEIGHT = 72;
    public final Context context;

    public OutRouteTrafficIconBitmapLoader(Context context) {
        this.context = context;
    }
}
