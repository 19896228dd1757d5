/*
 * Contract for a navigation session that requests a route from a location, a target, passed points
 * and driver details, and exposes a state listener.
 */
package e7;

import ba.NaviLocation;
import ba.NaviStateListener;

import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.json.NaviJsonResult;

import java.util.List;

public interface NaviSession {


    NaviStateListener getStateListener();

    void reset();

    NaviJsonResult requestRoute(NaviLocation naviLocation, LatLng toPoint, List<LatLng> passedPoint, DriverInfo driverInfo);

    void release();
}
