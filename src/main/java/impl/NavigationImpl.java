/*
 * Wraps one NaviWrapper built on the given map. setStartDestinationPosition must supply both ends
 * before plan, start or startSctxNavi can plan. The flags started, sctxStarted and paused decide
 * whether later calls replan, accept fixes or report arrival. Each fix that passes
 * onLocationChanged goes to the navigator, and the car marker then moves to the position the
 * navigator reports. The remaining setters only store their value in the settings map under fixed
 * keys.
 */
package impl;

import android.content.Context;

import com.didi.common.map.Map;
import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.CameraUpdateFactory;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.MarkerOptions;
import com.didi.common.map.model.MapMarker;
import com.didi.common.navigation.data.DriverNavType;
import com.didi.common.navigation.internal.navi.Navigator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import b0.NaviWrapper;
import callback.GetLatestLocationListener;
import callback.NaviCallback;
import callback.RouteCallback;
import callback.SearchOffRouteCallback;
import element.MapElement;
import logging.NavLogger;
import model.DriverProperty;
import model.NaviLocation;
import model.NaviRoute;
import navigation.NaviOptions;

/**
 * The order navigation behind navigation.NavigationWrapper: the route from the start to the destination is planned
 * and guided by the map's navigator (b0.NavigationFactory), the car's marker follows the place matched on it.
 */
public class NavigationImpl {
    /** Within this many metres of the route's end the destination counts as reached. */
    public static final int ARRIVE_DISTANCE = 30;

    public final Map map;
    public final NaviWrapper navi;
    /**
     * Keyed store for the setters at the end of the class. A repeated call overwrites its key, and
     * setZoomPoints and setZoomPointsElements share the zoomPoints key.
     */
    public final java.util.Map<String, Object> settings = new HashMap<>();
    public NaviLocation start;
    public LatLng destination;
    public RouteCallback searchRouteCallback;
    public boolean started;
    /**
     * True after startSctxNavi only when plan returned routes; cleared by stop.
     */
    public boolean sctxStarted;
    /**
     * Set and cleared by pause4Navigation and resumeAfterNavigation; only onLocationChanged reads
     * it.
     */
    public boolean paused;
    public int retryCount;
    /**
     * Created at the first known car position and removed by destroy.
     */
    public MapMarker carMarker;
    public BitmapDescriptor carBitmap;

    public NavigationImpl(Context context, Map map) {
        this.map = map;
        this.navi = new NaviWrapper(context, map);
    }

    public Navigator navigator() {
        return navi.getNaviImpl();
    }

    /** Plans the route from the start to the destination; the planned routes go to the search callback. */
    public final ArrayList<NaviRoute> plan() {
        // This list is both returned and filled by the callback below. It holds routes when
        // returned only if calculateRoute called back before returning; otherwise it fills later.
        ArrayList<NaviRoute> routes = new ArrayList<>();
        // Without both ends nothing is planned and the search callback is not called.
        if (!checkNaviRequriedOptions()) {
            return routes;
        }
        NaviWrapper.PlanParam param = new NaviWrapper.PlanParam(new LatLng(start.latitude, start.longitude), destination);
        // The start fix's velocity goes along with the plan request.
        param.velocity = start.velocity;
        navi.calculateRoute(param, (planned, errorCode) -> {
            for (g0.Route r : planned) {
                // Each planned route becomes a NaviRoute identified only by its route id as text.
                routes.add(new NaviRoute(String.valueOf(r.routeId)));
            }
            if (searchRouteCallback != null) {
                searchRouteCallback.onFinishToSearch(routes, errorCode);
            }
        });
        return routes;
    }

    public void start(String orderId, int bizType, int travelType) {
        plan();
        // Guidance starts right after the plan is requested, without waiting for its callback;
        // started records whether startNavi succeeded.
        started = navi.startNavi(null);
        moveCarMarker();
    }

    public ArrayList<NaviRoute> startSctxNavi(NaviOptions options) {
        ArrayList<NaviRoute> routes = plan();
        // Depends on routes already being present when plan returns.
        sctxStarted = !routes.isEmpty();
        return routes;
    }

    public void stop() {
        navi.stopNavi();
        started = false;
        sctxStarted = false;
    }

    public void destroy() {
        // Stopping first clears started and sctxStarted, so isArriveDest returns false from then
        // on.
        stop();
        navi.onDestroy();
        if (carMarker != null) {
            map.remove(carMarker);
            carMarker = null;
        }
    }

    public void pause4Navigation(NaviOptions options) {
        // This only keeps fixes from reaching the navigator; guidance itself keeps running.
        paused = true;
    }

    public void resumeAfterNavigation(NaviOptions options) {
        paused = false;
    }

    public boolean checkNaviRequriedOptions() {
        return start != null && destination != null;
    }

    public void setStartDestinationPosition(NaviLocation startPosition, LatLng endPoint) {
        start = startPosition;
        destination = endPoint;
    }

    /** A new destination: a running navigation plans again from {@code startPoint}. */
    public void modifyDestination(NaviLocation startPoint, LatLng newDestination) {
        setStartDestinationPosition(startPoint, newDestination);
        // Only a running navigation replans; otherwise the new ends are just stored for the next
        // start. The result of startNavi is not written to started here.
        if (started || sctxStarted) {
            plan();
            navi.startNavi(null);
        }
    }

    /** Paused navigation takes no fixes. */
    public void onLocationChanged(NaviLocation location, int locType, String bdmapLoc) {
        if (paused || location == null) {
            return;
        }
        // Only latitude, longitude and velocity are copied into the navigator's fix, while locType
        // and bdmapLoc are passed alongside unchanged.
        g0.LocationInfo info = new g0.LocationInfo();
        info.latitude = location.latitude;
        info.longitude = location.longitude;
        info.velocity = location.velocity;
        navi.onLocationChanged(info, locType, bdmapLoc);
        // The marker follows the matched position from the navigator, not the raw fix.
        moveCarMarker();
    }

    /** Puts the car's marker on the place matched on the route. */
    private void moveCarMarker() {
        // A null position leaves the marker unchanged, or not yet created.
        LatLng car = navi.getCarPosition();
        if (car == null) {
            return;
        }
        if (carMarker == null) {
            MarkerOptions options = new MarkerOptions();
            options.position = car;
            // The icon is the bitmap set at creation time; a later setCarMarkerBitmap does not
            // change this marker's icon here.
            options.icon = carBitmap;
            carMarker = map.addMarker(options);
        } else {
            carMarker.setPosition(car);
        }
    }

    public LatLng getCarPosition() {
        return navi.getCarPosition();
    }

    public LatLng getReportCarPosition() {
        return navi.getReportCarPosition();
    }

    public MapMarker getCarMarker() {
        return carMarker;
    }

    public boolean isArriveDest() {
        // Arrival needs started and a current route: with 25 m remaining this is true, with 31 m
        // false. A navigation started only through startSctxNavi never reports arrival.
        return started && navi.getCurrentRoute() != null && navi.getRemainDistance(0) <= ARRIVE_DISTANCE;
    }

    public int getRemainTime() {
        return navi.getRemainTime();
    }

    public boolean isSctxStarted() {
        return sctxStarted;
    }

    public boolean IsMandatoryLocalNav() {
        return false;
    }

    /** Puts the camera on the middle of the points. */
    public void zoomToNaviRoute(List<LatLng> points) {
        if (points == null || points.isEmpty()) {
            return;
        }
        // Plain averages of the coordinates, so (30, 120) and (32, 122) center at (31, 121); the
        // zoom level is not changed.
        double lat = 0;
        double lng = 0;
        for (LatLng p : points) {
            lat += p.latitude;
            lng += p.longitude;
        }
        map.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(lat / points.size(), lng / points.size())), 0, null);
    }

    public void zoomToNaviRoute(List<LatLng> points, List<MapElement> routes) {
        zoomToNaviRoute(points);
    }

    public void setSearchRouteCallbck(RouteCallback callback) {
        searchRouteCallback = callback;
    }

    public void setCarMarkerBitmap(BitmapDescriptor bitmap) {
        // Kept here for markers created later, and also passed on to the navigator.
        carBitmap = bitmap;
        navi.setCarMarkerBitmap(bitmap);
    }

    public void setRetryCount(int count) {
        retryCount = count;
    }

    public void setNavigationLineMargin(int left, int right, int top, int bottom) {
        navi.setNavigationLineMargin(left, right, top, bottom);
    }

    public void setNavLogger(NavLogger logger) {
        navi.setNavLogger(logger);
    }

    public void setMarkerOvelayVisible(boolean visible) {
        navi.setMarkerOverlayVisible(visible);
    }

    public void onStatusUpdate(String postMsg, int bizType, String travelID) {
        navi.onStatusUpdate(postMsg, bizType, travelID);
    }

    public void setTrafficIconPosition(int bizCode, String travelId, LatLng latLng) {
        navi.setTrafficIconPosition(bizCode, travelId, latLng);
    }

    // kept settings
    public void setLocationMarkerBitmap(BitmapDescriptor v) { settings.put("locationBitmap", v); }
    public void setDriverConfig(boolean nextRoadName, DriverNavType type) { settings.put("nextRoadName", nextRoadName); settings.put("navType", type); }
    public void setNaviCallback(NaviCallback v) { settings.put("naviCallback", v); }
    public void setClientVersion(String v) { settings.put("clientVersion", v); }
    public void setDriverProperty(DriverProperty v) { settings.put("driverProperty", v); }
    public void setZoomPoints(List<LatLng> v) { settings.put("zoomPoints", v); }
    public void setZoomPointsElements(List<LatLng> v, List<MapElement> e) { settings.put("zoomPoints", v); settings.put("zoomElements", e); }
    public void setGetLatestLocationListener(GetLatestLocationListener v) { settings.put("latestLocation", v); }
    public void setSearchOffRouteCallback(SearchOffRouteCallback v) { settings.put("offRouteCallback", v); }
}
