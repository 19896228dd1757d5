// Stand-in for the navigation engine's traffic answer (com.didi.navi.outer.navigation, an outside engine): the
// traffic data of one route as the route server sent it.
package com.didi.navi.outer.navigation;

public class NavigationTrafficResult {
    public final long routeId;
    public final byte[] data;

    public NavigationTrafficResult(long routeId, byte[] data) {
        this.routeId = routeId;
        this.data = data;
    }
}
