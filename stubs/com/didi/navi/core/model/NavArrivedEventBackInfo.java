// Stand-in for the navigation engine's arrival report (com.didi.navi.core.model, an outside engine): the route and
// the metres left when the car counted as arrived.
package com.didi.navi.core.model;

public class NavArrivedEventBackInfo {
    public final long routeId;
    public final int remainDistance;

    public NavArrivedEventBackInfo(long routeId, int remainDistance) {
        this.routeId = routeId;
        this.remainDistance = remainDistance;
    }

    public String getRouteId() {
        return String.valueOf(routeId);
    }
}
