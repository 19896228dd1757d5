// Stand-in for the navigation SDK's navigator (com.didi.common.navigation.internal.navi, an outside engine): it keeps the route points it is given and puts each location fix on the nearest point of the route.
// Routes it is asked for are planned by the app's first-route requester against the route server; the rest of its settings are kept.
package com.didi.common.navigation.internal.navi;

import com.didi.common.map.Map;
import com.didi.common.map.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class Navigator {
    private final Map map;
    private List<LatLng> routePoints = new ArrayList<>();
    private LatLng carPosition;

    public Navigator(Map map) {
        this.map = map;
    }

    public void setRoutePoints(List<LatLng> points) {
        routePoints = points == null ? new ArrayList<>() : new ArrayList<>(points);
    }

    /** The fix is matched to the nearest point of the route's segments (the fix itself when there is no route). */
    public void updateLocation(LatLng location) {
        if (location == null || routePoints.size() < 2) {
            carPosition = location;
            return;
        }
        LatLng best = null;
        double bestDist = Double.MAX_VALUE;
        for (int i = 0; i + 1 < routePoints.size(); i++) {
            LatLng a = routePoints.get(i);
            LatLng b = routePoints.get(i + 1);
            double dx = b.longitude - a.longitude;
            double dy = b.latitude - a.latitude;
            double len = dx * dx + dy * dy;
            double t = len == 0 ? 0 : ((location.longitude - a.longitude) * dx + (location.latitude - a.latitude) * dy) / len;
            t = Math.max(0, Math.min(1, t));
            LatLng p = new LatLng(a.latitude + t * dy, a.longitude + t * dx);
            double d = Math.pow(p.latitude - location.latitude, 2) + Math.pow(p.longitude - location.longitude, 2);
            if (d < bestDist) {
                bestDist = d;
                best = p;
            }
        }
        carPosition = best;
    }

    public void setLocationInfo(g0.LocationInfo info) {
        if (info != null) {
            updateLocation(new LatLng(info.latitude, info.longitude));
        }
    }

    public LatLng getCarPosition() {
        return carPosition;
    }

    // ---- b0.NaviWrapper's navigator: routes planned through the app's route requester, settings kept ----
    public final java.util.Map<String, Object> settings = new java.util.HashMap<>();
    public final List<g0.Route> addedRoutes = new ArrayList<>();
    public g0.Route currentRoute;
    public List<LatLng> wayPoints = new ArrayList<>();
    public LatLng destination;
    public String destinationId;
    public boolean navigating;
    public boolean simulating;
    public float velocity;
    public int passPointIndex;

    /** Plans start → the given pass points → end through the app's first-route requester; null when no route came back. */
    private g0.Route plan(LatLng start, List<LatLng> pass, LatLng end, e0.RouteCallback callback) {
        List<navigation.route.NavPoint> points = new ArrayList<>();
        points.add(new navigation.route.NavPoint(start.latitude, start.longitude, null));
        if (pass != null) {
            for (LatLng p : pass) {
                points.add(new navigation.route.NavPoint(p.latitude, p.longitude, null));
            }
        }
        points.add(new navigation.route.NavPoint(end.latitude, end.longitude, null));
        List<g0.Route> routes = new ArrayList<>();
        String[] code = {"-1"};
        new app.route.request.FirstRouteRequester(new routing.RequestParams(points, "navigator", null, false), null, new navigation.NavigationCallbacks.SearchRouteCallback() {
            public void startSearch() {
            }

            public void onSearchResult(com.didi.navi.outer.navigation.SearchRouteResultWrapper result) {
                code[0] = result.errorCode;
                for (navigation.route.NavRoute r : result.routes) {
                    routes.add(new g0.Route(r.routeId, r.tag, r.points));
                }
            }

            public void onNoRoute() {
            }
        }).execute();
        if (callback != null) {
            callback.onFinishToSearch(routes, code[0]);
        }
        return routes.isEmpty() ? null : routes.get(0);
    }

    public boolean calculateRoute(b0.NaviWrapper.PlanParam param, e0.RouteCallback callback) {
        destination = param.destination;
        destinationId = param.destinationId;
        velocity = param.gpsLocation.velocity;
        setNaviRoute(plan(param.start, wayPoints, param.destination, callback));
        updateLocation(new LatLng(param.gpsLocation.latitude, param.gpsLocation.longitude));
        return currentRoute != null;
    }

    public boolean startExtraRouteSearch(b0.NaviWrapper.SearchParam param, e0.RouteCallback callback) {
        return plan(param.from, param.passByPointList, param.to, callback) != null;
    }

    public int addRoute(b0.NaviWrapper.PlanParam param) {
        g0.Route route = plan(param.start, null, param.destination, null);
        if (route == null) {
            return -1;
        }
        addedRoutes.add(route);
        return addedRoutes.size() - 1;
    }

    public void removeRoute(int index) {
        if (index >= 0 && index < addedRoutes.size()) {
            addedRoutes.set(index, null);
        }
    }

    public void setNaviRoute(g0.Route route) {
        currentRoute = route;
        List<LatLng> line = new ArrayList<>();
        if (route != null) {
            for (navigation.route.NavPoint p : route.points) {
                line.add(new LatLng(p.latitude, p.longitude));
            }
        }
        setRoutePoints(line);
    }

    public g0.Route getCurrentRoute() {
        return currentRoute;
    }

    public boolean startNavi(g0.Route route) {
        if (route != null) {
            setNaviRoute(route);
        }
        navigating = currentRoute != null;
        return navigating;
    }

    public void stopNavi() {
        navigating = false;
    }

    public boolean simulateNavi() {
        simulating = currentRoute != null;
        return simulating;
    }

    public void stopSimulateNavi() {
        simulating = false;
    }

    public void onLocationChanged(g0.LocationInfo info, int type, String source) {
        velocity = info.velocity;
        setLocationInfo(info);
    }

    public LatLng getReportCarPosition() {
        return carPosition;
    }

    /** Metres from the car along the rest of the route to its end (the whole route before any fix). */
    public int getRemainDistance(int index) {
        if (routePoints.size() < 2) {
            return 0;
        }
        int from = 0;
        LatLng at = carPosition != null ? carPosition : routePoints.get(0);
        double best = Double.MAX_VALUE;
        for (int i = 0; i + 1 < routePoints.size(); i++) {
            double d = metres(routePoints.get(i), at) + metres(at, routePoints.get(i + 1)) - metres(routePoints.get(i), routePoints.get(i + 1));
            if (d < best) {
                best = d;
                from = i + 1;
            }
        }
        double sum = metres(at, routePoints.get(from));
        for (int i = from; i + 1 < routePoints.size(); i++) {
            sum += metres(routePoints.get(i), routePoints.get(i + 1));
        }
        return (int) Math.round(sum);
    }

    private static double metres(LatLng a, LatLng b) {
        float[] m = new float[1];
        android.location.Location.distanceBetween(a.latitude, a.longitude, b.latitude, b.longitude, m);
        return m[0];
    }

    /** Seconds left at the car's last speed (0 while it stands). */
    public int getRemainTime(int index) {
        return velocity > 0 ? Math.round(getRemainDistance(index) / velocity) : 0;
    }

    public int getRemainTime() {
        return getRemainTime(0);
    }

    public int getNaviTime() {
        return getRemainTime(0);
    }

    /** The POI id of the planned destination (0 when it has none or it is not a number). */
    public long getNaviDestinationId() {
        return destinationId != null && destinationId.matches("\\d{1,18}") ? Long.parseLong(destinationId) : 0;
    }

    public void setWayPoints(List<LatLng> points) {
        wayPoints = points == null ? new ArrayList<>() : new ArrayList<>(points);
    }

    public void setDestinationPosition(LatLng latLng) {
        destination = latLng;
    }

    public void setCurrentPasspointIndex(int index) {
        passPointIndex = index;
    }

    public void forcePassNext() {
        passPointIndex++;
    }

    public boolean isNowNightMode() {
        return settings.get("dayNight") == com.didi.common.navigation.data.NaviDayNightTypeEnum.NIGHT;
    }

    public void setDayNightMode(com.didi.common.navigation.data.NaviDayNightTypeEnum mode) {
        settings.put("dayNight", mode);
    }

    public boolean playMannalVoice() {
        return navigating;
    }

    public boolean setPassPointNavMode(int mode) {
        settings.put("passPointNavMode", mode);
        return true;
    }

    public int getNaviBarHight() {
        return settings.get("naviBarHigh") instanceof Integer ? (Integer) settings.get("naviBarHigh") : 0;
    }

    public void setNaviBarHighAndBom(int high, int bottom) {
        settings.put("naviBarHigh", high);
        settings.put("naviBarBottom", bottom);
    }

    public void onDestroy() {
        navigating = false;
        currentRoute = null;
        setRoutePoints(null);
    }

    public void animateToCarPosition() {
        if (carPosition != null && map != null) {
            map.animateCamera(com.didi.common.map.model.CameraUpdateFactory.newLatLng(carPosition), 0, null);
        }
    }

    // kept settings
    public void setNavigationLineWidth(int v) { settings.put("lineWidth", v); }
    public void setUseDefaultRes(boolean v) { settings.put("useDefaultRes", v); }
    public void setUserAttachPoints(List<g0.LocationInfo> v) { settings.put("userAttachPoints", v); }
    public void setVehicle(String v) { settings.put("vehicle", v); }
    public void setZoomToRouteAnimEnable(boolean v) { settings.put("zoomToRouteAnim", v); }
    public void showCarMarkerInfoWindow(Map.InfoWindowAdapter v) { settings.put("carInfoWindow", v); }
    public void hideCarMarkerInfoWindow() { settings.remove("carInfoWindow"); }
    public void showNaviOverlay(boolean v) { settings.put("naviOverlay", v); }
    public void stopCalcuteRouteTask() { settings.remove("calcTask"); }
    public void switchToRoadType(boolean v) { settings.put("roadType", v); }
    public void setKeDaXunFei(boolean v) { settings.put("keDaXunFei", v); }
    public void setMarkerOvelayVisible(boolean v) { settings.put("markerOverlay", v); }
    public void setNavLogger(d0.NavLogger v) { settings.put("navLogger", v); }
    public void setNavOverlayVisible(boolean v) { settings.put("navOverlay", v); }
    public void setNaviCallback(e0.NaviCallback v) { settings.put("naviCallback", v); }
    public void setNaviFixingProportion(float x, float y) { settings.put("fixing", new float[]{x, y}); }
    public void setNaviFixingProportion2D(float x, float y) { settings.put("fixing2D", new float[]{x, y}); }
    public void chooseOldRoute() { settings.put("chosen", "old"); }
    public void chooseNewRoute() { settings.put("chosen", "new"); }
    public void choseDaynamicRoute() { settings.put("chosen", "dynamic"); }
    public void set3D(boolean v) { settings.put("3D", v); }
    public void setCrossingEnlargePictureEnable(boolean v) { settings.put("enlarge", v); }
    public void setIsShowNaviLane(boolean v) { settings.put("lane", v); }
    public void setIsShowCamera(boolean v) { settings.put("camera", v); }
    public void onStatusUpdate(String msg, int bizType, String travelId) { settings.put("status", msg); }
    public void setExtraStatisticalInfo(g0.ExtraStatisticalInfo v) { settings.put("statistics", v); }
    public void setGetLatestLocationListener(e0.GetLatestLocationListener v) { settings.put("latestLocation", v); }
    public void setDayNightModeChangeCallback(e0.DayNightModeChangeCallback v) { settings.put("dayNightCallback", v); }
    public void setDynamicRouteListener(e0.DynamicRouteListener v) { settings.put("dynamicRouteListener", v); }
    public void setDidiOrder(g0.OrderInfo v) { settings.put("order", v); }
    public void setGuidelineDest(LatLng v) { settings.put("guidelineDest", v); }
    public void setElectriEyesPictureEnable(boolean v) { settings.put("electriEyes", v); }
    public void setDidiDriverPhoneNumber(String v) { settings.put("phone", v); }
    public void setAutoChooseNaviRoute(boolean v) { settings.put("autoChoose", v); }
    public void removeNavigationOverlay() { settings.remove("navOverlay"); }
    public void setCarMarkerBitmap(com.didi.common.map.model.BitmapDescriptor v) { settings.put("carBitmap", v); }
    public void setIsPassNavi(boolean v) { settings.put("passNavi", v); }
    public void setDynamicRouteState(boolean v) { settings.put("dynamicRouteState", v); }
    public void setConfig(g0.NaviConfig v) { settings.put("config", v); }
    public void setBusUserPoints(List<LatLng> v) { settings.put("busUserPoints", v); }
    public void setGuideLineOpen(boolean v) { settings.put("guideLine", v); }
    public void setNaviMapType(com.didi.common.navigation.data.NaviMapTypeEnum v) { settings.put("mapType", v); }
    public void setNaviRouteType(int v) { settings.put("routeType", v); }
    public void setNaviType(com.didi.common.navigation.data.NaviTypeEnum v) { settings.put("naviType", v); }
    public void setNavigationLineMargin(int l, int r, int t, int b) { settings.put("margin", new int[]{l, r, t, b}); }
    public void setNavigationLineMargin3DOffset(int l, int r, int t, int b) { settings.put("margin3D", new int[]{l, r, t, b}); }
    public void setNavigationOverlayEnable(boolean v) { settings.put("navOverlayEnable", v); }
    public void setOffRouteEnable(boolean v) { settings.put("offRoute", v); }
    public void setOverSpeedListener(e0.OverSpeedListener v) { settings.put("overSpeed", v); }
    public void setSearchOffRouteCallback(e0.SearchOffRouteCallback v) { settings.put("offRouteCallback", v); }
    public void setStartPosition(LatLng v) { settings.put("start", v); }
    public void setTrafficDataForPush(byte[] v) { settings.put("trafficPush", v); }
    public void setTrafficForPushListener(e0.TrafficPushListener v) { settings.put("trafficPushListener", v); }
    public void setTrafficIconPosition(int bizCode, String travelId, LatLng v) { settings.put("trafficIcon", v); }
    public void setTraverId(boolean v, g0.TraverInfo info, g0.MapNavigationController c) { settings.put("traver", info); }
    public void setTtsListener(e0.TtsListener v) { settings.put("tts", v); }
}
