// Stand-in for the map router SDK's passenger of a stage (an outside map/navigation SDK): who is waited for, and where.
package com.didichuxing.map.maprouter.sdk.base;

public class PassengerInfo {
    public String orderId;
    public String name;
    public RoutePoint point;

    public PassengerInfo(String orderId, String name, RoutePoint point) {
        this.orderId = orderId;
        this.name = name;
        this.point = point;
    }
}
