// Stand-in for the map router SDK's route point update (an outside map/navigation SDK): the new
// point and the kind of update.
package com.didichuxing.map.maprouter.sdk.base;

public class RoutePointChange {
    public final RoutePoint point;
    public final int updateType;

    public RoutePointChange(RoutePoint point) {
        this(point, 0);
    }

    public RoutePointChange(RoutePoint point, int updateType) {
        this.point = point;
        this.updateType = updateType;
    }
}
