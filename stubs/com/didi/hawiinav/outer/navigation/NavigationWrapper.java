// Stand-in for the navigation SDK's navigation (com.didi.hawiinav.outer.navigation, an outside SDK): the map it draws on,
// whether it is stopped, and the overlays of its routes (the current one first, then the alternatives).
package com.didi.hawiinav.outer.navigation;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.RouteOverlay;

import java.util.ArrayList;

public class NavigationWrapper {
    public final DidiMap map;
    public boolean stopped;
    public final ArrayList<RouteOverlay> overlays = new ArrayList<>();

    public NavigationWrapper(DidiMap map) {
        this.map = map;
    }

    public DidiMap getDidiMap() { return map; }

    public boolean isStopped() { return stopped; }

    public ArrayList<RouteOverlay> getAllRouteOverlays() { return overlays; }

    public ArrayList<RouteOverlay> getMultiRouteOverlays() { return overlays; }
}
