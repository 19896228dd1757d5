/*
 * Plain holder for a route request: an origin with speed, accuracy and heading, a target point,
 * the current route, and the points already passed.
 */
package e7;

import ba.RouteInfo;

import com.didi.map.outer.model.LatLng;

import java.util.List;

public class LocationRequest {
    public LatLng fromPoint;
    public float dromVelocity;
    public int fromAccuracy;
    public float fromAngle;
    public LatLng toPoint;
    public int yaw;
    public String curRouteid;
    public RouteInfo lastAttached;
    /**
     * Stays null unless a caller sets encrypted parameters.
     */
    public byte[] encrypted_param = null;
    public List<LatLng> passedPoint;
}
