/*
 * Plain data holder for one stop on a route.
 */
package navigation.route;

import com.didi.map.outer.model.LatLng;

/**
 * A stop on a route: its order among the stops (pointIndex), its index among the route's shape
 * points (coorIndex), the place it stands for and that place's POI facts.
 */
public class PassPoint {
    /**
     * Both indexes use -1 to mean not assigned yet.
     */
    public int pointIndex = -1;
    public int coorIndex = -1;
    public LatLng point;
    public LatLng poiLatlng;
    public String name;
    public String uid;
    public String addr;
}
