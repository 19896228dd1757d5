package ba;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.core.element.ClickBlockBubbleParam;
import com.didi.map.core.element.StreetViewOfDest;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LatLngBounds;
import com.didi.map.outer.model.MapElement;
import com.didi.map.outer.model.MarkerBitmap;
import com.didi.navi.core.model.DriverYawReason;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.core.model.NavHighwayFacility;
import com.didi.navi.core.model.NavLostVoicesInfo;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.core.model.ParallelRoadInfo;
import com.didi.navi.outer.json.PassengerRouteRequest;
import com.didi.navi.outer.json.RouteDownloader;
import com.didi.navi.outer.json.TrafficData;
import com.didi.navi.outer.navigation.DynamicRouteListener;
import com.didi.navi.outer.navigation.NaviMissionListener;
import com.didi.navi.outer.navigation.NavigationStateWrapper;
import com.didi.navi.outer.navigation.NavigationTrafficResult;
import com.didi.navi.outer.navigation.TrafficCauseInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Every implementation must also satisfy the contract of navibase.NavigationBase. The int and
 * String constants below are compile-time constants, so Java inlines them into callers, and
 * changing a value requires recompiling every caller that uses it.
 */
public interface NavigationEngine extends navibase.NavigationBase {
    /**
     * These are the modes passed to setPassPointNavMode, which reports through its boolean result
     * whether the mode was taken.
     */
    int MODE_AUTO_PASS_NAVI = 0;
    int MODE_MANUAL_PASS_NAVI = 1;
    /**
     * These are the calcType values for calculateRoute(int) and the ten-argument
     * startExtraRoutesearch. They run contiguously from 0 to 7. The overloads without calcType
     * take no route-calculation type at all.
     */
    int CALC_TYPE_DRAW_NAV = 0;
    int CALC_TYPE_DRAW_LINE = 1;
    int CALC_TYPE_DRIVER_CHANGE_DESTINATION = 2;
    int CALC_TYPE_SYNC_PASSENGER = 3;
    int CALC_TYPE_PASSENGER_CHANGE_DESTINATION = 4;
    int CALC_TYPE_HEAT_MAP = 5;
    int CALC_TYPE_CHANGE_PASSPOINT = 6;
    int CALC_TYPE_CHANGE_PASSPOINT_AND_DEST = 7;
    /**
     * The location types run from 0 to 5. STRONG_BEIDOU and VDR_LOW_ACCURACY are separate values,
     * so a check for STRONG or VDR alone does not match them.
     */
    int LOCATION_TYPE_STRONG = 0;
    int LOCATION_TYPE_WEAK = 1;
    int LOCATION_TYPE_VDR = 2;
    int LOCATION_TYPE_STRONG_BEIDOU = 3;
    int LOCATION_TYPE_TUNNEL_100 = 4;
    int LOCATION_TYPE_VDR_LOW_ACCURACY = 5;
    int GPS_SIGNAL_LOW = 0;
    int GPS_SIGNAL_NORMAL = 1;
    /**
     * UNKNOWN is -1, outside the 0/1 range of LOW and NORMAL, so a check such as "signal < NORMAL"
     * also counts UNKNOWN as low.
     */
    int GPS_SIGNAL_UNKNOWN = -1;
    int RGSEG_HINT_ELEVATED = 1;
    int RGSEG_HINT_DOWNSTAIRS = 2;
    int RGSEG_HINT_MAIN_ROAD = 3;
    int RGSEG_HINT_SERVING_ROAD = 4;
    int RGSEG_HINT_2_DIRECTION_ROAD = 5;
    int RGSEG_HINT_DOWNSTAIRS_MAIN_ROAD = 6;
    int RGSEG_HINT_DOWNSTAIRS_SERVING_ROAD = 7;
    /**
     * The road hints jump from 7 to 50 and 60, so new/old road is a separate range from the
     * elevated, main and serving hints 1 to 7. Code that checks ranges must not assume the values
     * are contiguous.
     */
    int RGSEG_HINT_NEW_ROAD = 50;
    int RGSEG_HINT_OLD_ROAD = 60;
    /**
     * The icon names come in day/night pairs, with a second V2 pair. Keep each day name matched
     * with its night counterpart when renaming.
     */
    String RED_GREEN_LIGHT_ICON_NAME_DAY = "red_green_light.png";
    String RED_GREEN_LIGHT_ICON_NAME_NIGHT = "red_green_light_night.png";
    String RED_GREEN_LIGHT_ICON_NAME_DAY_V2 = "red_green_light_v2.png";
    String RED_GREEN_LIGHT_ICON_NAME_NIGHT_V2 = "red_green_light_night_v2.png";


    void onDestroy();

    void setNaviCallback(NavigationListener listener);

    /**
     * Deprecated form that passes three loose strings. The overload taking traverid.TraverIdInfo
     * carries the same settings in one object.
     */
    @Deprecated
    void setTraverId(boolean enabled, String first, String second, String third, traverid.TraverIdListener listener);

    void setTraverId(boolean enabled, traverid.TraverIdInfo info, traverid.TraverIdListener listener);

    void setDebug(boolean debug);

    void setSimTickCountCallBack(boolean enabled);

    void setOffRouteEnable(boolean enabled);

    void setNavigationRequestStateCallback(NavigationStateCallback callback);

    void setTestData(byte[] data);

    boolean setPassPointNavMode(int mode);

    void forcePassNext();

    void setAutoSetNaviMode(boolean auto);

    void setSearchRouteCallbck(SearchRouteCallback callback);

    void setTrafficForPushListener(RouteDataCallback listener);

    void setTrafficData(TrafficData trafficData);

    void setUseDefaultRes(boolean useDefault);

    RouteDownloader getRouteDownloader();

    void setRouteDownloader(RouteDownloader downloader);

    void setDefaultRouteDownloader(RouteDownloader downloader);

    void setRealDayNight(boolean night);

    int getRouteABTest();

    boolean IsMandatoryLocalNav();

    void setOverSpeedListener(OverSpeedListener listener);

    void notifyBigShow(boolean show, float ratio);

    /**
     * This overload and the next are identical except for the trailing calcType. This one takes no
     * route-calculation type.
     */
    boolean startExtraRoutesearch(SearchRouteCallback callback, LatLng from, LatLng to, float heading, boolean multipleRoutes, boolean avoidToll, boolean avoidHighway, boolean shortestDist, List<LatLng> wayPoints);

    boolean startExtraRoutesearch(SearchRouteCallback callback, LatLng from, LatLng to, float heading, boolean multipleRoutes, boolean avoidToll, boolean avoidHighway, boolean shortestDist, List<LatLng> wayPoints, int calcType);

    void setTtsListener(TtsListener listener);

    void setNaviFixingProportion2D(float x, float y);

    void setAutoChooseNaviRoute(boolean auto);

    void dynamicRouteChoose();

    void chooseNewRoute();

    void chooseOldRoute();

    void setMultipleRoutes(boolean multiple);

    void setDynamicRouteListener(DynamicRouteListener listener);

    void setDynamicRouteState(boolean enabled);

    void setMaxNaviLevel(int level);

    void setTrafficDataForPush(byte[] data);

    void setMinNaviLevel(int level);

    long getNaviDestinationId();

    void setDidiOrder(OrderBizInfo order);

    void setDidiDriverPhoneNumber(String phoneNumber);

    void setRoadNameMarkerVisible(boolean visible);

    void sendActionToNG(int action);

    void setDestinationPosition(LatLng destination);

    boolean calculatePassengerRoute(PassengerRouteRequest request);

    void resumeCalcuteRouteTaskStatus();

    void stopCalcuteRouteTask();

    LatLng getCarPosition();

    int getNaviTime();

    int getRemainingTime(int index);

    void setMarkerOvelayVisible(boolean visible);

    void animateToCarPosition();

    void animateToCarPositionAndLevel(int level);

    void SwitchToRoadType(int fromType, int toType);

    void setCarMarkerBitmap(MarkerBitmap bitmap);

    void setCarMarkerZIndex(float zIndex);

    void zoomtoLevel(int level);

    String getNGVoiceContent(int type);

    boolean playMannalVoice();

    String getVersion();

    void hideCarMarkerInfoWindow();

    void showCarMarkerInfoWindow(DidiMap.InfoWindowAdapter adapter);

    void setCurRouteNameViewSpaceY(float spaceY);

    void setElementsInDestBestView(Map<MapElement, Integer> elements, boolean animate);

    void setStartPosition(NaviLocation start);

    boolean calculateRoute();

    boolean calculateRoute(int calcType);

    void setVoiceAssistantState(int state);

    void setNavigationOverlayEnable(boolean enabled);

    void removeNavigationOverlay();

    void setNavigationLineMargin(int left, int right, int top, int bottom);

    void setNavigationLineMargin3DOffset(int left, int right, int top, int bottom);

    void setNavigationLineWidth(int width);

    void setNaviBarHighAndBom(int height, int bottom);

    int getNaviBarHight();

    void set3D(boolean enabled);

    void zoomToLeftRoute();

    /**
     * The no-argument form takes no points or elements. This form takes explicit points and map
     * elements, and the next one adds a padding value.
     */
    void zoomToLeftRoute(List<LatLng> points, List<MapElement> elements);

    void zoomToLeftRoute(List<LatLng> points, List<MapElement> elements, int padding);

    void zoomToLeftRoute2D();

    void zoomToNaviRoute();

    void setmManualFullScreen(boolean manual);

    void FullScreen2D(int mode);

    void setNaviFixingProportion(float x, float y);

    void setGuidelineDest(LatLng destination);

    void setGuideInfo(NaviPoi poi, String info);

    void setKeDaXunFei(boolean enabled);

    void setBusUserPoints(List<LatLng> points);

    void setConfig(Config config);

    void setUserAttachPoints(List<NaviLocation> points);

    void setAccidentDialogState(long id, boolean shown);

    void setTrafficDialogState(long id, boolean shown);

    void setElectriEyesPictureEnable(boolean enabled);

    void setCrossingEnlargePictureEnable(boolean enabled);

    void setGetLatestLocationListener(LocationListener listener);

    void setLostListener(LostListener listener);

    void setZoomToRouteAnimEnable(boolean enabled);

    void setDayNight(boolean night);

    void setShortestTimeOrShortestDist(boolean shortestTime);

    void setAvoidToll(boolean avoid);

    void setAvoidHighway(boolean avoid);

    void setNaviMissionListener(NaviMissionListener listener);

    void naviMissionDialogShow(long missionId);

    void naviMissionDialogDisMiss();

    NaviRoute getCurrentRoute();

    LatLngBounds getRouteBounds(List<LatLng> points);

    void setVehicle(String vehicle);

    void setNavOverlayVisible(boolean visible);

    boolean startNavi();

    void setWayPoints(List<LatLng> wayPoints);

    boolean simulateNavi();

    void stopNavi();

    void stopSimulateNavi();

    void setNaviRoute(NaviRoute route);

    boolean isNight();

    void setMapView(MapView mapView);

    void showNaviOverlay(boolean show);

    float getTurnDistancePercent();

    int getRemainTime();

    void simTickCountIncrease();

    routematch.MatchedRouteInfo getMatchedRouteInfo();

    /**
     * Together with getRemainingDistance(int) and getRemainingTime(int), this works by route index
     * rather than by coordinate.
     */
    int getRecentlyPassedIndex();

    int getRemainingDistance(int index);

    public static class Config {
        /**
         * These defaults apply until a caller assigns the public fields before handing the object
         * to setConfig. The fields are plain mutable ints, and no units are declared here.
         */
        public int reTryDelayTime = 5000;
        public int mapRecoverAfterTouch = 5000;
        public int retryCount = 10;

        public Config() {
        }
    }

    public interface RouteDataCallback {
        /**
         * Returns a boolean to the engine for each routeId and data block received.
         */
        boolean onRouteData(long routeId, byte[] data);
    }

    public interface SearchRouteCallback {
        void onSearchStart();

        void onSearchResult(ArrayList<NaviRoute> routes, String first, String second);

        void onSearchFailed();
    }

    public interface LostListener {
        void onLostStart();

        void onLostProgress(int progress);

        void onLostEnd();

        void onLostCancel();

        void onLostTimeout();

        void onRouteChanged(ArrayList<NaviRoute> routes, String message, boolean flag);

        void onRouteUpdated(ArrayList<NaviRoute> routes, String message);

        void onRouteRecovered(ArrayList<NaviRoute> routes, String message);
    }

    public interface NavigationListener {
        void onReady();

        void onPassPoint();

        void onMapReady();

        void onNaviStart();

        void onNaviPause();

        void onNaviResume();

        void onNaviDone();

        void onNaviStop();

        void onRoadName(String roadName);

        void onTrafficCause(TrafficCauseInfo causeInfo);

        void onBroadcast(String text);

        void onCameraInfo(camera.CameraInfo cameraInfo);

        void onLaneInfo(List<trafficevent.TrafficEventItem> items);

        void onSpeedInfo(NavSpeedInfo speedInfo);

        void onMessage(String message);

        void onting(String text);

        void onStatusText(String text);

        void onStep(int step);

        void onRouteIds(int count, long[] routeIds);

        void onRouteIdChanged(long routeId);

        void onRouteMessage(long routeId, String message);

        void onRoutesReceived(String message, List<NaviRoute> routes, int type);

        void onTunnelChanged(boolean inTunnel);

        void onStatusUpdate(int status, int value, long time);

        void onRouteChoiceChanged(boolean changed);

        void onRouteSwitch(NaviRoute route);

        void onStatusChanged(int status);

        void onOverSpeedChanged(boolean overSpeed);

        void onProgressUpdate(long routeId, int distance, int time);

        void onTimeLeft(int timeLeft);

        void onTrafficResult(NavigationTrafficResult result);

        /**
         * Both text and icon may be null, so implementations must handle a sign with no text, no
         * icon, or neither.
         */
        void onSignText(@Nullable String text, @Nullable Drawable icon);

        void onHighwayChanged(boolean onHighway);

        void onHighwayEnd();

        void onTurnEnd();

        void onDestinationName(String name);

        void onTurnHint(int hint);

        void onSignIcon(String name, Drawable icon);

        void onPoiReached();

        /**
         * Kept only for existing implementers. Because it is still abstract, every listener must
         * still implement it.
         */
        @Deprecated
        void onSignalReset();

        /**
         * Deprecated but still abstract, so every listener must still accept LegacyNaviInfo.
         */
        @Deprecated
        void onLegacyInfo(LegacyNaviInfo info);

        void onLocationUpdate(int type, double value, float accuracy);

        void onCarStatus(String first, String second);

        /**
         * The parameter is annotated non-null, unlike the nullable parameters of onSignText.
         */
        void onBubbleClick(@NonNull ClickBlockBubbleParam param);

        void onTrafficIcon(String name, Drawable icon, int type);

        void onArrivalPrepare();

        void onArrivalEvent(String event, NavArrivedEventBackInfo info);

        void onRouteLoaded(String message, RouteLoadInfo info, RouteLoadOptions options);

        void onRouteFailed();

        void onRouteRefreshed();

        void onRecalculate();

        /**
         * NavigationListener is also queried, not only notified. getMode and isRouteShown return
         * values to the engine, so implementations must answer them.
         */
        int getMode();

        void onTextUpdate(String text);

        void onRouteEnd();

        void onOffRoute();

        void onSpeedLimit(int speedLimit);

        void onPanelUpdate(String text, LaneDescriptor lane);

        void onDebugChanged(boolean debug);

        void onAutoModeChanged(boolean auto);

        void onRouteReady();

        void onGuideTypeChanged(int guideType);

        void onFacilitiesList(ArrayList<NavHighwayFacility> facilities);

        void onRouteNames(String name, List<LatLng> points);

        void onRouteStart();

        void onRouteBack();

        void onRouteCancel();

        void onRouteError();

        void onErrorCode(int code, String message);

        void onArrivalInfo(NavArrivedEventBackInfo info);

        void onBridgeInfo(trafficevent.TrafficEventItem item);

        void onDriverYaw(DriverYawReason reason);

        void onSimulateChanged(boolean simulating);

        void onParallelRoad(ParallelRoadInfo roadInfo);

        void onAutoZoomChanged(boolean autoZoom);

        void onRerouteStart();

        void onTollStations(List<trafficevent.TrafficEventItem> items);

        void onExploreCameraEvent(ArrayList<CameraDescriptor> cameras);

        void onSetTrafficEvent(List<Long> eventIds);

        void onSetDistanceToNextEvent(int distance);

        void onMarkerVisibleChanged(trafficevent.TrafficEventItem item, boolean visible);

        void onHint(String hint);

        void onHeadingChanged(boolean changed);

        void onDayNightChanged(boolean night);

        boolean isRouteShown();

        void onStreetView(StreetViewOfDest streetView);

        void onCurrentPoint(LatLng point);

        void onLostVoices(NavLostVoicesInfo lostVoicesInfo);

        void onCameraList(String voiceText, ArrayList<CameraDescriptor> cameraList);

        void onGuideEnd();

        void onPointPairs(ArrayList<Integer> arrayList, ArrayList<LatLng> arrayList2);

        /**
         * Deprecated and abstract like the other legacy callbacks.
         */
        @Deprecated
        void onLegacyDone();

        /**
         * This is the only default method in NavigationListener, so implementers may leave it out.
         * Every other callback is abstract, and adding a new abstract one breaks every existing
         * implementation.
         */
        default void onEventChanged(int direction, LaneDescriptor lane) {
        }

        void onHighwayFacilities(ArrayList<NavHighwayFacility> facilities);

        void onSpeedAlarm();

        void onTextFlag(String text, boolean flag);

        void onVoiceFlag(String text, boolean flag);
    }

    /**
     * Every state callback receives a non-null NavigationStateWrapper. The four methods cover the
     * start, change, end and error of a request.
     */
    public interface NavigationStateCallback {
        void onStateStart(@NonNull NavigationStateWrapper state);

        void onStateChanged(@NonNull NavigationStateWrapper state);

        void onStateEnd(@NonNull NavigationStateWrapper state);

        void onStateError(@NonNull NavigationStateWrapper state);
    }

    /**
     * Reports the matched index, distance and time. isMatched distinguishes a real match from no
     * match.
     */
    public interface RouteMatchInfo {
        int getMatchedIndex();

        int getMatchedDistance();

        int getMatchedTime();

        boolean isMatched();
    }

    public interface RouteSelectCallback {
        void onRouteSelected(NaviRoute route);
    }
}
