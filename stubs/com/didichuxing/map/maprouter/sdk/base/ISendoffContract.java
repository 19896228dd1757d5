// Stand-in for the map router SDK's send-off-stage contract (an outside map/navigation SDK).
package com.didichuxing.map.maprouter.sdk.base;

public interface ISendoffContract extends INaviContract {
    /** The car is within 200 m of a pass-way point; show tells whether to show it. */
    void arrivedPassPointFor200(PassWayPoint passWayPoint, boolean show);

    void arrivedPassPoint(PassWayPoint passWayPoint);
}
