// Stand-in for the map router SDK's pass-way (stopover) point (an outside map/navigation SDK).
package com.didichuxing.map.maprouter.sdk.base;

import com.didi.common.map.model.LatLng;

public class PassWayPoint {
    public final String pointName;
    public final String pointPoiId;
    public final String pointAddress;
    public final LatLng pointLatLng;
    /** The app's id of the stopover. */
    public final String pointPosition;

    public PassWayPoint(String pointName, String pointPoiId, String pointAddress, LatLng pointLatLng, String pointPosition) {
        this.pointName = pointName;
        this.pointPoiId = pointPoiId;
        this.pointAddress = pointAddress;
        this.pointLatLng = pointLatLng;
        this.pointPosition = pointPosition;
    }

    @Override
    public String toString() {
        return "PassWayPoint{" + pointName + ", " + pointLatLng + ", " + pointPosition + "}";
    }
}
