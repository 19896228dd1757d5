/*
 * Wraps a RouteResult and forwards each query to it. When no result is wrapped, each query returns
 * null, false or 0 instead. An instance built with null can therefore be queried safely before a
 * route exists.
 */
package g0;

import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.TrafficData;

import java.util.List;

public class RouteInfo {
    /**
     * This field is public and can be replaced at any time, so each getter checks it again rather
     * than relying on the constructor.
     */
    public RouteResult routeResult;

    public RouteInfo(RouteResult routeResult){
        this.routeResult = routeResult;
    }


    /**
     * A null here can mean either that no result is wrapped or that the result itself returned
     * null; the caller cannot tell which.
     */
    public List<LatLng> getRoutePoints() {
        if(routeResult == null){
            return null;
        }

        return routeResult.getRoutePoints();
    }

    /**
     * Returns false when no result is wrapped, the same answer as a route that has not been
     * passed.
     */
    public boolean isPassed() {
        if(routeResult == null){
            return false;
        }

        return routeResult.isPassed();
    }

    public List<WayPoint> getWayPoints() {
        if(routeResult == null){
            return null;
        }

        return routeResult.getWayPoints();
    }

    public String getRouteKey() {
        if(routeResult == null){
            return null;
        }
        return routeResult.getRouteKey();
    }

    public TrafficData.TrafficItem[] getTrafficItems() {
        if(routeResult == null){
            return null;
        }

        return routeResult.getTrafficItems();
    }

    public List<Integer> getPassIndexes() {
        if(routeResult == null){
            return null;
        }

        return routeResult.getPassIndexes();
    }

    public LatLng getStartPoint() {
        if(routeResult == null){
            return null;
        }

        return routeResult.getStartPoint();
    }

    public RouteResult getRouteResult() {
        return routeResult;
    }

    public List<String> getRouteNames() {
        if(routeResult == null){
            return null;
        }

        return routeResult.getRouteNames();
    }

    public List<LatLng> getPathPoints() {
        if(routeResult == null){
            return null;
        }

        return routeResult.getPathPoints();
    }

    /**
     * Returns 0 when no result is wrapped, indistinguishable from a route reporting zero time;
     * getDistance behaves the same way.
     */
    public int getTime() {
        if(routeResult == null){
            return 0;
        }

        return routeResult.getTime();
    }

    public String getRouteName() {
        if(routeResult == null){
            return null;
        }

        return routeResult.getRouteName();
    }

    /**
     * The index is passed through unchanged. With no result the answer is 0 for any index, which
     * is also a valid position.
     */
    public int getPointIndex(int index) {
        if(routeResult == null){
            return 0;
        }

        return routeResult.getPointIndex(index);
    }

    public int getDistance() {
        if(routeResult == null){
            return 0;
        }

        return routeResult.getDistance();
    }

    public String getRouteId() {
        if(routeResult == null){
            return null;
        }

        return routeResult.getRouteId();
    }

    public LatLng getEndPoint() {
        if(routeResult == null){
            return null;
        }

        return routeResult.getEndPoint();
    }

    /**
     * Returns false without a wrapped result, so callers waiting on readiness keep waiting.
     */
    public boolean isReady() {
        if(routeResult == null){
            return false;
        }

        return routeResult.isReady();
    }
}
