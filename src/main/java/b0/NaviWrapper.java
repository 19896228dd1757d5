/*
 * Wraps one Navigator, built by NavigationFactory for a given map, behind a facade whose instance
 * methods each forward to it after a null check, answering false, 0, -1 or null when none is held.
 * The constructor builds the navigator from the application context, sets its line width to 10 and
 * registers a vendor-change listener that destroys and rebuilds it, so the naviImpl field can be
 * swapped at any time after construction. Route planning enters through calculateRoute, which
 * fills in a missing GPS location from the PlanParam start point. The static searchExtraRoute asks
 * the factory for a navigator directly, without any wrapper state. PlanParam and SearchParam are
 * mutable holders handed through to the navigator.
 */
package b0;

import android.content.Context;

import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;
import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.MapInfo;
import com.didi.common.navigation.data.NaviDayNightTypeEnum;
import com.didi.common.navigation.data.NaviMapTypeEnum;
import com.didi.common.navigation.data.NaviTypeEnum;
import com.didi.common.navigation.internal.navi.Navigator;

import d0.NavLogger;

import e0.DayNightModeChangeCallback;
import e0.DynamicRouteListener;
import e0.GetLatestLocationListener;
import e0.NaviCallback;
import e0.OverSpeedListener;
import e0.RouteCallback;
import e0.SearchOffRouteCallback;
import e0.TrafficPushListener;
import e0.TtsListener;

import g0.DriverReqParam;
import g0.ExtraStatisticalInfo;
import g0.LocationInfo;
import g0.MapNavigationController;
import g0.NaviConfig;
import g0.OrderInfo;
import g0.PassengerReqParam;
import g0.Route;
import g0.TraverInfo;

import java.util.List;

public class NaviWrapper {
    public static final String TAG_ROUTE_PLAN = "tag_route_plan";
    public static final String TAG_NAVI = "hundredfortythreelmoqjru";
    public MapInfo naviMapInfo;
    /**
     * The navigator every instance method forwards to. The vendor-change listener destroys it and
     * assigns a new one, so a reference obtained earlier from getNaviImpl can point to a destroyed
     * instance after the map switches vendor.
     */
    public Navigator naviImpl;
    /**
     * Kept so the vendor-change listener can read the map's context and rebuild the navigator
     * against the same map.
     */
    public Map map;
    public Context context;

    public NaviWrapper(Context context, Map map) {
        // The application context is passed, not the caller's, so the navigator does not keep a
        // reference to a shorter-lived context such as an activity.
        naviImpl = NavigationFactory.createNavigation(context.getApplicationContext(), map);
        // This width is applied here to the first navigator only. The vendor-change path below
        // creates its navigator without this call, and setNavigationLineWidth2 can override it
        // later.
        this.naviImpl.setNavigationLineWidth(10);
        this.map = map;
        this.context = context.getApplicationContext();
        map.addOnMapVendorChangeListener(new Map.OnMapVendorChangeListener() {
            // Recreate the navigator for the new map vendor.
            @Override
            public void onMapVendorChanged(MapVendor vendor) {
                // The rebuild runs only when a navigator exists. If the factory had returned null
                // at construction, later vendor changes leave naviImpl null and every forwarding
                // method keeps returning its default.
                if (naviImpl != null) {
                    // The old navigator is destroyed before the field is replaced, so two
                    // instances never stay live against the same map.
                    naviImpl.onDestroy();
                    // The context comes from the map, not the stored context field, and is reduced
                    // to the application context again.
                    naviImpl = NavigationFactory.createNavigation(getMap(NaviWrapper.this).getContext().getApplicationContext(), getMap(NaviWrapper.this));
                }
            }
        });
    }

    /**
     * Static accessor that lets the anonymous vendor-change listener reach the enclosing
     * instance's map.
     */
    public static Map getMap(NaviWrapper wrapper) {
        return wrapper.map;
    }

    public void setUseDefaultRes(boolean flag) {
        if (naviImpl != null) {
            naviImpl.setUseDefaultRes(flag);
        }
    }

    public void setUserAttachPoints(List<LocationInfo> points) {
        if (naviImpl != null) {
            naviImpl.setUserAttachPoints(points);
        }
    }

    public void setVehicle(String vehicle) {
        if (naviImpl != null) {
            naviImpl.setVehicle(vehicle);
        }
    }

    public void setWayPoints(List<LatLng> points) {
        if (naviImpl != null) {
            naviImpl.setWayPoints(points);
        }
    }

    public void setZoomToRouteAnimEnable(boolean flag) {
        if (naviImpl != null) {
            naviImpl.setZoomToRouteAnimEnable(flag);
        }
    }

    public void showCarMarkerInfoWindow(Map.InfoWindowAdapter infoWindowAdapter) {
        if (naviImpl != null) {
            naviImpl.showCarMarkerInfoWindow(infoWindowAdapter);
        }
    }

    public void showNaviOverlay(boolean flag) {
        if (naviImpl != null) {
            naviImpl.showNaviOverlay(flag);
        }
    }

    /**
     * False here covers both a missing navigator and a refusal by the navigator, so callers cannot
     * tell the two apart.
     */
    public boolean simulateNavi() {
        if (naviImpl != null) {
            return naviImpl.simulateNavi();
        } else {
            return false;
        }
    }

    /**
     * As with simulateNavi, false is returned both when no navigator is held and when the
     * navigator declines the route.
     */
    public boolean startNavi(Route route) {
        if (naviImpl != null) {
            return naviImpl.startNavi(route);
        } else {
            return false;
        }
    }

    public void stopCalcuteRouteTask() {
        if (naviImpl != null) {
            naviImpl.stopCalcuteRouteTask();
        }
    }

    public void stopNavi() {
        if (naviImpl != null) {
            naviImpl.stopNavi();
        }
    }

    public void stopSimulateNavi() {
        if (naviImpl != null) {
            naviImpl.stopSimulateNavi();
        }
    }

    public void switchToRoadType(boolean flag) {
        if (naviImpl != null) {
            naviImpl.switchToRoadType(flag);
        }
    }

    public void setKeDaXunFeiEnabled(boolean flag) {
        if (naviImpl != null) {
            naviImpl.setKeDaXunFei(flag);
        }
    }

    public void setMarkerOverlayVisible(boolean flag) {
        if (naviImpl != null) {
            naviImpl.setMarkerOvelayVisible(flag);
        }
    }

    public void setNavLogger(NavLogger navLogger) {
        if (naviImpl != null) {
            naviImpl.setNavLogger(navLogger);
        }
    }

    public void setNavOverlayVisible(boolean flag) {
        if (naviImpl != null) {
            naviImpl.setNavOverlayVisible(flag);
        }
    }

    public void setNaviBarHighAndBom(int high, int bottom) {
        if (naviImpl != null) {
            naviImpl.setNaviBarHighAndBom(high, bottom);
        }
    }

    public void setNaviCallback(NaviCallback navicallback) {
        if (naviImpl != null) {
            naviImpl.setNaviCallback(navicallback);
        }
    }

    public void setNaviFixingProportion(float x, float y) {
        if (naviImpl != null) {
            naviImpl.setNaviFixingProportion(x, y);
        }
    }

    public void setNaviFixingProportion2D(float x, float y) {
        if (naviImpl != null) {
            naviImpl.setNaviFixingProportion2D(x, y);
        }
    }

    public void chooseOldRoute() {
        if (naviImpl != null) {
            naviImpl.chooseOldRoute();
        }
    }

    public void set3D(boolean flag) {
        if (naviImpl != null) {
            naviImpl.set3D(flag);
        }
    }

    public Navigator getNaviImpl() {
        return naviImpl;
    }

    public boolean isNowNightMode() {
        if (naviImpl != null) {
            return naviImpl.isNowNightMode();
        } else {
            return false;
        }
    }

    /**
     * Returns 0 when no navigator is held, which looks the same as a real zero time.
     */
    public int getNaviTime() {
        if (naviImpl != null) {
            return naviImpl.getNaviTime();
        } else {
            return 0;
        }
    }

    public void setCrossingEnlargePictureEnable(boolean flag) {
        if (naviImpl != null) {
            naviImpl.setCrossingEnlargePictureEnable(flag);
        }
    }

    public void setIsShowNaviLane(boolean flag) {
        if (naviImpl != null) {
            naviImpl.setIsShowNaviLane(flag);
        }
    }

    public void setDayNightMode(NaviDayNightTypeEnum naviDayNightTypeEnum) {
        if (naviImpl != null) {
            naviImpl.setDayNightMode(naviDayNightTypeEnum);
        }
    }

    public void setDestinationPosition(LatLng latLng) {
        if (naviImpl != null) {
            naviImpl.setDestinationPosition(latLng);
        }
    }

    /**
     * The index is passed through unchanged. Its meaning and range are decided by the navigator,
     * and 0 is returned when none is held.
     */
    public int getRemainTime(int index) {
        if (naviImpl != null) {
            return naviImpl.getRemainTime(index);
        } else {
            return 0;
        }
    }

    public void setIsShowCamera(boolean flag) {
        if (naviImpl != null) {
            naviImpl.setIsShowCamera(flag);
        }
    }

    public void onStatusUpdate(String msg, int bizType, String travelId) {
        if (naviImpl != null) {
            naviImpl.onStatusUpdate(msg, bizType, travelId);
        }
    }

    /**
     * Returns -1 rather than 0 when no navigator is held, unlike the other int getters here, so
     * callers can test for that sentinel.
     */
    public int addRoute(PlanParam planParam) {
        if (naviImpl == null) {
            return -1;
        } else {
            return naviImpl.addRoute(planParam);
        }
    }

    public void setExtraStatisticalInfo(ExtraStatisticalInfo extraStatisticalInfo) {
        if (naviImpl != null) {
            naviImpl.setExtraStatisticalInfo(extraStatisticalInfo);
        }
    }

    public void animateToCarPosition() {
        if (naviImpl != null) {
            naviImpl.animateToCarPosition();
        }
    }

    /**
     * The overload without an index, with the same 0 default as getRemainTime(int).
     */
    public int getRemainTime() {
        if (naviImpl != null) {
            return naviImpl.getRemainTime();
        } else {
            return 0;
        }
    }

    public void forcePassNext() {
        if (naviImpl != null) {
            naviImpl.forcePassNext();
        }
    }

    public void setGetLatestLocationListener(GetLatestLocationListener getlatestlocationlistener) {
        if (naviImpl != null) {
            naviImpl.setGetLatestLocationListener(getlatestlocationlistener);
        }
    }

    /**
     * Builds a PlanParam whose start point copies the GPS fix's coordinates. For example, a fix at
     * latitude 30.1 and longitude 120.2 gives start LatLng(30.1, 120.2), and the fix itself
     * becomes gpsLocation. It returns false without calling the navigator if the fix, the
     * destination or the navigator is null.
     */
    @Deprecated
    public boolean calculateRouteWithGps(LocationInfo locationinfo, LatLng latlng, RouteCallback routecallback) {
        if (locationinfo == null || latlng == null || naviImpl == null) {
            return false;
        } else {
            NaviWrapper.PlanParam planparam = new NaviWrapper.PlanParam(locationinfo, new LatLng(locationinfo.latitude, locationinfo.longitude), latlng);
            return naviImpl.calculateRoute(planparam, routecallback);
        }
    }

    public void setDayNightModeChangeCallback(DayNightModeChangeCallback daynightmodechangecallback) {
        if (naviImpl != null) {
            naviImpl.setDayNightModeChangeCallback(daynightmodechangecallback);
        }
    }

    public void setDynamicRouteListener(DynamicRouteListener dynamicroutelistener) {
        if (naviImpl != null) {
            naviImpl.setDynamicRouteListener(dynamicroutelistener);
        }
    }

    public void setDidiOrder(OrderInfo order) {
        if (naviImpl != null) {
            naviImpl.setDidiOrder(order);
        }
    }

    public void setGuidelineDest(LatLng latLng) {
        if (naviImpl != null) {
            naviImpl.setGuidelineDest(latLng);
        }
    }

    public boolean playMannalVoice() {
        if (naviImpl != null) {
            return naviImpl.playMannalVoice();
        } else {
            return false;
        }
    }

    /**
     * Start and destination are required. Missing any of them, or the navigator, gives false
     * before any work is done. The callback is not checked here and goes to the navigator as
     * given.
     */
    public boolean calculateRoute(NaviWrapper.PlanParam planParam, RouteCallback routeCallback) {
        if (planParam == null || planParam.start == null || planParam.destination == null || naviImpl == null) {
            return false;
        }
        // The supplied location is synthesized only when the caller gave none. Start coordinates
        // come from planParam.start, and altitude, direction, velocity and time come from the
        // PlanParam's own fields.
        if (planParam.gpsLocation == null) {
            LocationInfo locationInfo = new LocationInfo();
            locationInfo.latitude = planParam.start.latitude;
            locationInfo.longitude = planParam.start.longitude;
            locationInfo.altitude = planParam.altitude;
            locationInfo.direction = planParam.direction;
            locationInfo.velocity = planParam.velocity;
            locationInfo.time = planParam.time;
            // The caller's PlanParam is mutated here. Reusing the same object for a later call
            // keeps this synthesized location even if start has since changed, because gpsLocation
            // is no longer null.
            planParam.gpsLocation = locationInfo;
        }
        return naviImpl.calculateRoute(planParam, routeCallback);
    }

    public void setCurrentPasspointIndex(int index) {
        if (naviImpl != null) {
            naviImpl.setCurrentPasspointIndex(index);
        }
    }

    /**
     * Returns 0 when no navigator is held.
     */
    public long getNaviDestinationId() {
        if (naviImpl != null) {
            return naviImpl.getNaviDestinationId();
        } else {
            return 0;
        }
    }

    public void setElectriEyesPictureEnable(boolean flag) {
        if (naviImpl != null) {
            naviImpl.setElectriEyesPictureEnable(flag);
        }
    }

    /**
     * Wrapped under a differently spelled name. It returns 0 when no navigator is held.
     */
    public int getNaviBarHeight() {
        if (naviImpl != null) {
            return naviImpl.getNaviBarHight();
        }
        return 0;
    }

    /**
     * naviImpl is left set after this call. Later calls still forward to the destroyed instance,
     * and the registered vendor-change listener still destroys and rebuilds it if the vendor
     * changes afterwards.
     */
    public void onDestroy() {
        if (naviImpl != null) {
            naviImpl.onDestroy();
        }
    }

    public void setDidiDriverPhoneNumber(String phoneNumber) {
        if (naviImpl != null) {
            naviImpl.setDidiDriverPhoneNumber(phoneNumber);
        }
    }

    /**
     * Returns null when no navigator is held, so callers must check before using the position.
     */
    public LatLng getReportCarPosition() {
        if (naviImpl != null) {
            return naviImpl.getReportCarPosition();
        }
        return null;
    }

    public void choseDynamicRoute() {
        if (naviImpl != null) {
            naviImpl.choseDaynamicRoute();
        }
    }

    public void setAutoChooseNaviRoute(boolean flag) {
        if (naviImpl != null) {
            naviImpl.setAutoChooseNaviRoute(flag);
        }
    }

    public void removeNavigationOverlay() {
        if (naviImpl != null) {
            naviImpl.removeNavigationOverlay();
        }
    }

    public void onLocationChanged(LocationInfo info, int type, String source) {
        if (naviImpl != null) {
            naviImpl.onLocationChanged(info, type, source);
        }
    }

    public void setCarMarkerBitmap(BitmapDescriptor bitmapDescriptor) {
        if (naviImpl != null) {
            naviImpl.setCarMarkerBitmap(bitmapDescriptor);
        }
    }

    public void setPassNavi(boolean flag) {
        if (naviImpl != null) {
            naviImpl.setIsPassNavi(flag);
        }
    }

    public void setDynamicRouteState(boolean flag) {
        if (naviImpl != null) {
            naviImpl.setDynamicRouteState(flag);
        }
    }

    /**
     * Returns null when no navigator is held, the same as getReportCarPosition.
     */
    public LatLng getCarPosition() {
        if (naviImpl != null) {
            return naviImpl.getCarPosition();
        }
        return null;
    }

    public void hideCarMarkerInfoWindow() {
        if (naviImpl != null) {
            naviImpl.hideCarMarkerInfoWindow();
        }
    }

    public void setConfig(NaviConfig naviConfig) {
        if (naviImpl != null) {
            naviImpl.setConfig(naviConfig);
        }
    }

    /**
     * Returns null when no navigator is held or when the navigator reports no current route.
     */
    public Route getCurrentRoute() {
        if (naviImpl != null) {
            return naviImpl.getCurrentRoute();
        }
        return null;
    }

    public void removeRoute(int routeid) {
        if (naviImpl != null) {
            naviImpl.removeRoute(routeid);
        }
    }

    public void chooseNewRoute() {
        if (naviImpl != null) {
            naviImpl.chooseNewRoute();
        }
    }

    /**
     * Multiplies by the screen density and adds 0.5, so a later truncating int cast rounds to
     * nearest. For example, at density 3.0, 4.5 dp gives 13.5 + 0.5 = 14.0, and at density 2.0, 10
     * dp gives 20.5, which truncates to 20. The value itself is returned as a float without
     * rounding.
     */
    public final float dp2px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density + 0.5F;
    }

    public void setBusUserPoints(List<LatLng> points) {
        if (naviImpl != null) {
            naviImpl.setBusUserPoints(points);
        }
    }

    public void setGuideLineOpen(boolean flag) {
        if (naviImpl != null) {
            naviImpl.setGuideLineOpen(flag);
        }
    }

    /**
     * Returns 0 when no navigator is held. The index is interpreted by the navigator.
     */
    public int getRemainDistance(int index) {
        if (naviImpl != null) {
            return naviImpl.getRemainDistance(index);
        }
        return 0;
    }

    public void setNaviMapType(NaviMapTypeEnum naviMapTypeEnum) {
        if (naviImpl != null) {
            naviImpl.setNaviMapType(naviMapTypeEnum);
        }
    }

    public void setNaviRoute(Route route) {
        if (naviImpl != null) {
            naviImpl.setNaviRoute(route);
        }
    }

    public void setNaviRouteType(int routeType) {
        if (naviImpl != null) {
            naviImpl.setNaviRouteType(routeType);
        }
    }

    public void setNaviType(NaviTypeEnum naviTypeEnum) {
        if (naviImpl != null) {
            naviImpl.setNaviType(naviTypeEnum);
        }
    }

    public void setNavigationLineMargin(int left, int right, int top, int bottom) {
        if (naviImpl != null) {
            naviImpl.setNavigationLineMargin(left, right, top, bottom);
        }
    }

    public void setNavigationLineMargin3DOffset(int left, int right, int top, int bottom) {
        if (naviImpl != null) {
            naviImpl.setNavigationLineMargin3DOffset(left, right, top, bottom);
        }
    }

    /**
     * Replaces the width of 10 set in the constructor on whichever navigator is current.
     */
    public void setNavigationLineWidth2(int width) {
        if (naviImpl != null) {
            naviImpl.setNavigationLineWidth(width);
        }
    }

    public void setNavigationOverlayEnable(boolean flag) {
        if (naviImpl != null) {
            naviImpl.setNavigationOverlayEnable(flag);
        }
    }

    public void setOffRouteEnable(boolean flag) {
        if (naviImpl != null) {
            naviImpl.setOffRouteEnable(flag);
        }
    }

    public void setOverSpeedListener(OverSpeedListener overSpeedListener) {
        if (naviImpl != null) {
            naviImpl.setOverSpeedListener(overSpeedListener);
        }
    }

    /**
     * The && short-circuits, so the navigator is only called when present, and false covers both
     * no navigator and a rejected mode.
     */
    public boolean setPassPointNavMode(int passPointNavMode) {
        return naviImpl != null && naviImpl.setPassPointNavMode(passPointNavMode);
    }

    public void setSearchOffRouteCallback(SearchOffRouteCallback searchOffRouteCallback) {
        if (naviImpl != null) {
            naviImpl.setSearchOffRouteCallback(searchOffRouteCallback);
        }
    }

    public void setStartPosition(LatLng latLng) {
        if (naviImpl != null) {
            naviImpl.setStartPosition(latLng);
        }
    }

    /**
     * The byte array goes to the navigator as is, with no copy or validation here.
     */
    public void setTrafficDataForPush(byte[] bytes) {
        if (naviImpl != null) {
            naviImpl.setTrafficDataForPush(bytes);
        }
    }

    public void setTrafficForPushListener(TrafficPushListener trafficPushListener) {
        if (naviImpl != null) {
            naviImpl.setTrafficForPushListener(trafficPushListener);
        }
    }

    public void setTrafficIconPosition(int bizCode, String travelId, LatLng latLng) {
        if (naviImpl != null) {
            naviImpl.setTrafficIconPosition(bizCode, travelId, latLng);
        }
    }

    /**
     * Every argument is forwarded unchanged. The meaning of the boolean is decided by the
     * navigator.
     */
    public void setTraverId(boolean flag, TraverInfo traverInfo, MapNavigationController mapNavigationController) {
        if (naviImpl != null) {
            naviImpl.setTraverId(flag, traverInfo, mapNavigationController);
        }
    }

    public void setTtsListener(TtsListener ttsListener) {
        if (naviImpl != null) {
            naviImpl.setTtsListener(ttsListener);
        }
    }

    /**
     * Static, so it does not use any wrapper's navigator. It asks the factory for one via
     * getNavigation with the context exactly as passed. Unlike calculateRoute, it also requires a
     * non-null callback, and it returns false if the factory yields no navigator.
     */
    public static boolean searchExtraRoute(Context context, SearchParam searchParam, Map map, RouteCallback routeCallback) {
        if (searchParam == null || searchParam.from == null || searchParam.to == null || routeCallback == null) {
            return false;
        }
        Navigator navigator = NavigationFactory.getNavigation(context, map);
        if (navigator != null) {
            return navigator.startExtraRouteSearch(searchParam, routeCallback);
        }
        return false;
    }

    /**
     * Integer route kinds: 1 for vehicle and 2 for foot. Nothing in this class reads them.
     */
    public static class RouteType {
        public static final int ROUT_TYPE_FOOT = 2;
        public static final int ROUT_TYPE_VEHICLE = 1;
    }

    /**
     * Parameter holder for searchExtraRoute, which requires from and to to be non-null. All other
     * fields are optional.
     */
    public static class SearchParam {
        public float angle;
        public DriverReqParam driverReqParam;
        public LatLng from;
        public boolean isAvoidHighway;
        public boolean isAvoidToll;
        public boolean isDrawByBiz;
        public boolean isDriverReq;
        /**
         * isMultiRoutes, isNavigation and isSctx start true. Callers must clear them explicitly to
         * get the opposite behaviour.
         */
        public boolean isMultiRoutes = true;
        public boolean isNavigation = true;
        public boolean isSctx = true;
        public int lineColor;
        /**
         * A width of 0 is the initial value. How the navigator treats zero is decided there.
         */
        public int lineWidth = 0;
        public List<LatLng> passByPointList;
        public PassengerReqParam passengerReqParam;
        public String phoneNumber;
        public boolean shortestTimeOrShortestDistance;
        public String token;
        public LatLng to;

        /**
         * The first argument becomes from and the second becomes to. Neither is checked here, but
         * searchExtraRoute rejects nulls.
         */
        public SearchParam(LatLng latLng, LatLng latLng2) {
            from = latLng;
            to = latLng2;
        }
    }

    /**
     * Parameter holder for calculateRoute and addRoute. The CALC_TYPE constants are values for the
     * type field.
     */
    public static class PlanParam {
        public static final int CALC_TYPE_DRAW_LINE = 1;
        public static final int CALC_TYPE_DRAW_LINE_FOR_PASSENGER = 2;
        public static final int CALC_TYPE_DRAW_NAV = 0;
        /**
         * altitude, direction, velocity and time are read by calculateRoute only when gpsLocation
         * is null, to build the synthesized location.
         */
        public double altitude;
        public RouteCallback callback;
        public int direction;
        public String destinationId;
        public LatLng destination;
        public String destinationName;
        public String destinationSrctag;
        public DriverReqParam driverReqParam;
        /**
         * When null, calculateRoute fills this in from start and the motion fields above. When
         * set, it is used as given.
         */
        public LocationInfo gpsLocation;
        public boolean isDriverReq;
        /**
         * isSctx starts true, matching the default in SearchParam.
         */
        public boolean isSctx = true;
        public LatLng start;
        public int lineColor;
        public int lineWidth = 0;
        public int lineZindex;
        public String passengerId;
        public PassengerReqParam passengerReqParam;
        public String phoneNumber;
        public long routeId;
        public String startId;
        public String startName;
        public String startSrctag;
        public long time;
        public String token;
        /**
         * Defaults to 0, which equals CALC_TYPE_DRAW_NAV, so a PlanParam asks for navigation
         * drawing unless type is changed.
         */
        public int type;
        public float velocity;
        public boolean withTraffic;

        /**
         * Leaves gpsLocation null, so calculateRoute will synthesize one from start.
         */
        public PlanParam(LatLng start, LatLng destination) {
            this.start = start;
            this.destination = destination;
        }

        /**
         * Used by calculateRouteWithGps. It supplies the fix directly so no location is
         * synthesized, even if start differs from the fix's coordinates.
         */
        public PlanParam(LocationInfo locationinfo, LatLng start, LatLng destination) {
            gpsLocation = locationinfo;
            this.start = start;
            this.destination = destination;
        }
    }
}
