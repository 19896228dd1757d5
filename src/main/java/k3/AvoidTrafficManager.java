/*
 * Keeps the navigation view's list of traffic event points in step with where the vehicle is on
 * the current route. Both public methods first pass `checkDidiMap`, then read the map's traffic
 * event route points and narrow them with `TrafficEventRoutePoint.filterTrafficEventPoints` by
 * route id and progress position. The result goes to
 * `navigationWrapper.onTrafficEventListChanged`, or null when there are no route points.
 * `appendTrafficIconList` reads the position from the navigation manager's `RouteProgress` itself.
 * It also drops the nearest event when the map already shows a hint icon for it.
 */
package k3;

import androidx.annotation.NonNull;

import ba.Route;

import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.outer.navigation.NavigationWrapper_V2;
import com.didi.map.base.TrafficEventRoutePoint;
import com.didi.map.common.ApolloHawaii;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.DidiMapExt;

import n4.TrafficEventPoint;

import v2.RouteProgress;

import java.util.List;

public class AvoidTrafficManager {
    public static final String TAG = "AvoidTrafficManager";

    @NonNull
    public final NavigationWrapper_V2 navigationWrapper;

    public AvoidTrafficManager(@NonNull NavigationWrapper_V2 navigationWrapper) {
        this.navigationWrapper = navigationWrapper;
    }

    /**
     * Gate shared by both update methods: it is false when the `isAvoidLightOpen` switch is off,
     * and also when no map is attached, so later calls to `getDidiMap()` in this class are not
     * null.
     */
    public final boolean checkDidiMap() {
        if (!ApolloHawaii.isAvoidLightOpen) {
            return false;
        }

        if (navigationWrapper.getDidiMap() == null) {
            HWLog.log(TAG, "check: didiMap == null");
            return false;
        }
        return true;
    }

    /**
     * The caller supplies the route id and the position, a shape point index plus an offset, so
     * the list is filtered against that position rather than the live `RouteProgress`.
     */
    public void notifyTrafficEventListChanged(long currentRouteId, int index, double shapeOffset) {
        if (!checkDidiMap()) {
            return;
        }

        HWLog.log("notifyTrafficEventListChanged",
                                     "currentRouteId = " + currentRouteId + ", index = " + index + ", offset = " + shapeOffset);

        List<TrafficEventRoutePoint> trafficEventRoutePoints =
                ((DidiMapExt) navigationWrapper.getDidiMap()).getTrafficEventRoutePointInfo();
        // An empty or null source list sends null to the wrapper rather than an empty list.
        if (trafficEventRoutePoints != null && trafficEventRoutePoints.size() > 0) {
            // regenerate traffic event point list
            List<TrafficEventPoint> newEventList =
                    TrafficEventRoutePoint.filterTrafficEventPoints(trafficEventRoutePoints, currentRouteId, index, shapeOffset);

            HWLog.log("notifyTrafficEventListChanged", "size = " + newEventList.size());
            navigationWrapper.onTrafficEventListChanged(newEventList);
        } else {
            HWLog.log("notifyTrafficEventListChanged", "null");
            navigationWrapper.onTrafficEventListChanged(null);
        }
    }

    /**
     * Rebuilds the event list from the live progress of the current route; it returns without
     * notifying when there is no current route.
     */
    public void appendTrafficIconList() {
        if (!checkDidiMap()) {
            return;
        }
        Route route = navigationWrapper.getCurrentRoute();
        if (route == null) {
            return;
        }
        // The route id is a string here; a non-numeric id makes `Long.parseLong` throw
        // `NumberFormatException`.
        long currentRouteId = Long.parseLong(route.getRouteId());
        DidiMap didiMap = navigationWrapper.getDidiMap();
        RouteProgress routeProgress =
                navigationWrapper.getNaviManager().getRouteProgress(currentRouteId);
        List<TrafficEventRoutePoint> trafficEventRoutePoints =
                ((DidiMapExt) didiMap).getTrafficEventRoutePointInfo();
        // A negative `prePointIndex` or missing progress is treated like having no events, and
        // null is sent.
        if (trafficEventRoutePoints != null && trafficEventRoutePoints.size() > 0 && routeProgress != null && routeProgress.prePointIndex >= 0) {
            HWLog.log("appendTrafficIconList", "index = " + routeProgress.prePointIndex
                    + ", shapeOffset = " + routeProgress.shapeOffset);
            List<TrafficEventPoint> newEventList =
                    TrafficEventRoutePoint.filterTrafficEventPoints(trafficEventRoutePoints, currentRouteId, routeProgress.prePointIndex, routeProgress.shapeOffset);
            TrafficEventPoint nearestPoint = null;
            // pick the earliest event point along the route
            if (newEventList.size() > 0) {
                for (TrafficEventPoint point : newEventList) {
                    // The earliest point wins by coordinate index, and ties are broken by shape
                    // offset; for points (5, 0.3), (3, 0.8) and (3, 0.2), the loop ends on (3,
                    // 0.2).
                    if (nearestPoint == null
                            || point.getCoorIndex() < nearestPoint.getCoorIndex()
                            || (point.getCoorIndex() == nearestPoint.getCoorIndex() && point.getShapeOffset() < nearestPoint.getShapeOffset())) {
                        nearestPoint = point;
                    }
                }
            }
            // Only that single earliest point can be removed, and only when the map reports a hint
            // icon for its event id; later events stay in the list.
            if (nearestPoint != null && ((DidiMapExt) didiMap).hasHintIcon(nearestPoint.getEventId())) {
                HWLog.log("appendTrafficIconList", "remove event by hint icon");
                newEventList.remove(nearestPoint);
            }
            HWLog.log("appendTrafficIconList", "size = " + newEventList.size());
            navigationWrapper.onTrafficEventListChanged(newEventList);
        } else {
            HWLog.log("appendTrafficIconList", "null");
            navigationWrapper.onTrafficEventListChanged(null);
        }
    }
}
