// Stand-in for the map router SDK's navigation contract (an outside map/navigation SDK): what the
// router asks of the app for every stage.
package com.didichuxing.map.maprouter.sdk.base;

import java.util.List;

import mapmodel.MapOrderInfo;

public interface IRouteContract {
    List<PassWayPoint> getPassWayPoints();

    String getDescription();

    MapOrderInfo getOrderInfo();

    RoutePoint getStartPoint();

    RoutePoint getEndPoint();

    TripInfo getTripInfo();
}
