/*
 * Plain route model read through getters; the id and the points stay null until assigned.
 */
package navmodel;

/**
 * A route as the navigation event listener receives it.
 */
public class NaviRoute {
    public String routeId;
    /**
     * The list is held as it is set.
     */
    public java.util.List<com.didi.map.outer.model.LatLng> routePoints;
    /** The time the route takes, as its source gives it (-1 when none is given). */
    public int time = -1;

    public String getRouteId() {
        return routeId;
    }

    public java.util.List<com.didi.map.outer.model.LatLng> getRoutePoints() {
        return routePoints;
    }

    public int getTime() {
        return time;
    }
}
