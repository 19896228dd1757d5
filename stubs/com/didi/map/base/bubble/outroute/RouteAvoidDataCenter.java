// Stand-in for the map engine's route-avoid tables (com.didi.map.base.bubble.outroute, an outside map renderer): the
// icon types it has pictures for (1-12) and each type's z-index (high-priority lines, type 3, on top).
package com.didi.map.base.bubble.outroute;

import java.util.HashMap;
import java.util.Map;

public class RouteAvoidDataCenter {
    public static final Map<Integer, String> iconResMap = new HashMap<>();
    public static final Map<Integer, Integer> iconZIndexMap = new HashMap<>();

    static {
        for (int type = 1; type <= 12; type++) {
            iconResMap.put(type, "out_route_icon_" + type);
            iconZIndexMap.put(type, type == 3 ? 20 : 10);
        }
    }
}
