/*
 * Declares the contract of a navigation engine: route calculation, starting and stopping guidance,
 * map and camera control, voice and traffic settings, and the listener types through which results
 * come back. Callers configure the engine with options, a map, start and way points and callbacks,
 * then ask for routes through calculateRoute, calculatePassengerRoute or the extra route searches.
 * Routes come back as NaviRoute lists in CalculateResult, SearchRouteCallback or NaviCallback, and
 * a NaviRoute is what startNavi(NaviRoute) and setNaviRoute accept. Many members carry
 * @MainThread, an androidx annotation that lint uses to flag calls made from other threads.
 * Methods without it get no such check. Nested classes hold options and results, int constants
 * name modes and types, and the Empty* classes give no-op listener bases.
 */
package ba;

import android.annotation.SuppressLint;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.core.element.ClickBlockBubbleParam;
import com.didi.map.core.element.StreetViewOfDest;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.AoiInfo;
import com.didi.map.outer.model.BitmapDescriptor;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MapElement;
import com.didi.map.outer.model.Marker;
import com.didi.navi.core.model.DriverYawReason;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.core.model.NavHighwayFacility;
import com.didi.navi.core.model.NavLostVoicesInfo;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.core.model.ParallelRoadInfo;
import com.didi.navi.outer.json.PassengerRouteParams;
import com.didi.navi.outer.navigation.DynamicRouteListener;
import com.didi.navi.outer.navigation.NaviMissionListener;
import com.didi.navi.outer.navigation.NavigationNodeDescriptor;
import com.didi.navi.outer.navigation.NavigationStateWrapper;
import com.didi.navi.outer.navigation.NavigationTrafficResult;
import com.didi.navi.outer.navigation.SearchRouteResultWrapper;
import com.didi.navi.outer.navigation.TrafficCauseInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import navevent.NaviEvent;
import navi.session.NaviConfig;
import navmodel.NaviRoute;
import com.didi.map.outer.model.LatLngBounds;
import com.didi.map.outer.model.MarkerBitmap;
import com.didi.navi.outer.json.PassengerRouteRequest;
import com.didi.navi.outer.json.RouteDownloader;
import com.didi.navi.outer.json.TrafficData;

/**
 * 导航引擎
 *
 */
public interface NavigationEngine extends navibase.NavigationBase {

    /** The overlay that draws a route on the map. */
    interface RouteCallback {
    }

    /**
     * 用于Driver(司机端) App
     */
    int DRIVER_NAVSCENE = -1;
    /**
     * 通用
     */
    int COMMON_NAVSCENE = 0;
    /**
     * 极速达
     */
    int RAPID_NAVSCENE = 1;

    /**
     * Source-retention annotation with no elements. The compiler drops it from class files, so
     * reflection cannot see it at runtime and it only marks source for readers and tools.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface ScopeMarker {
    }

    /**
     * 计算类型 绘制导航线路
     */
    public static final int CALC_TYPE_DRAW_NAV = 0;
    /**
     * 计算类型 绘制直线路线
     */
    public static final int CALC_TYPE_DRAW_LINE = 1;
    /**
     * 计算类型 同步乘客路线
     */
    public static final int CALC_TYPE_SYNC_PASSENGER = 3;

    /**
     * TRAFFICLIGHTCNT, TRAFFICTIME and DISTANCE2DES hold the distinct values 2, 0 and 1. As
     * interface fields they are implicitly public static final compile-time constants, so callers
     * inline them, and changing a value means recompiling those callers.
     */
    public static final int TRAFFICLIGHTCNT = 2;

    public static final int TRAFFICTIME = 0;

    public static final int DISTANCE2DES = 1;

    public static final int TOAST_KIND_DOLPHIN = -1;

    public static final int TOAST_STYLE_SIGH = 1;

    /**
     * Like ScopeMarker, this annotation is kept only in source and declares no elements, so it
     * carries no value and is absent at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface DisplayTypeMarker {
    }

    /**
     * Plain result holder with public fields and only the implicit no-argument constructor, so
     * fields start as null and 0 until someone fills them. Because calculateType 0 equals
     * CALC_TYPE_DRAW_NAV, a result whose type was never set reads as a draw-nav calculation.
     */
    class CalculateResult {
        /**
         * Null until assigned, so a consumer must test for null before reading size or elements.
         */
        public ArrayList<NaviRoute> routes;
        public String errMessage;
        /**
         * Holds a calculation type. The CALC_TYPE_ constants span 0 through 7 across this
         * interface: 0, 1 and 3 near the top, and 2, 4, 5, 6 and 7 further down. A new type must
         * take a value outside that set.
         */
        public int calculateType;
        public int refreshType;
    }

    /**
     * Has one abstract method, so a lambda can implement it; it is registered with
     * setCalculateRouteCallback. The whole outcome, including errMessage, arrives in a single
     * CalculateResult rather than in separate success and failure calls.
     */
    public interface CalculateCallback {

        public void onCalculated(CalculateResult result);
    }

    /**
     * Passed to changeDestination, startExtraRouteSearch and startExtraRoutesearch, or registered
     * through setSearchRouteCallbck. Its two onSearchResult overloads take either a wrapper object
     * or a route list with two strings, so an implementer has to handle both forms. With four
     * abstract methods it cannot be a lambda.
     */
    public interface SearchRouteCallback {

        public void onSearchStart();

        public void onSearchResult(SearchRouteResultWrapper result);

        void onSearchResult(ArrayList<NaviRoute> routes, String first, String second);

        public void onSearchFailed();
    }

    /**
     * Registered with setSearchOffRouteCallback. It has eight abstract methods: start, progress,
     * detection, update and completion, plus the failure, finish and cancel outcomes. Extend
     * EmptyOffRouteCallback to handle only some of them.
     */
    public interface OffRouteCallback {

        public void onOffRouteStart();

        public void onOffRouteUpdated(ArrayList<NaviRoute> routes, String errMsg);

        public void onOffRouteDetected(ArrayList<NaviRoute> routes, String errMsg);

        public void onOffRouteComplete(ArrayList<NaviRoute> routes, String errMsg, boolean patient);

        public void onOffRouteFailed();

        public void onOffRouteFinish();

        public void onOffRouteCancel();

        public void onOffRouteProgress(int percent);
    }

    /**
     * Mutable option bag, read with getOption and applied with setOption. Every field except
     * fixedRoute is public and non-final, so callers can bypass the setters. The setters add no
     * validation, so negative counts or distances pass through unchanged.
     */
    class NaviOption {

        public boolean enableRoute;
        public int routeCount;
        public boolean avoidJam;
        public int rerouteDistance;
        public boolean showLaneInfo;
        public int maxDistance;
        public int updateInterval;
        public boolean useAnimation;
        /**
         * The constructor does not assign it, so it stays null until setCallback runs; anyone
         * reading getCallback must handle null.
         */
        public NaviConfig.Listener callback;
        /**
         * Final and assigned only in the constructor, to false, with no setter, so every instance
         * holds false.
         */
        public final boolean fixedRoute;
        public boolean trafficEnabled;
        public boolean routeOnly;
        public boolean forceRefresh;
        public boolean keepScreenOn;
        public String packageDir;
        public int mode;
        public boolean simulate;
        public boolean autoZoom;
        public boolean carFollow;

        /**
         * Defaults: routeCount 10, rerouteDistance 5000, maxDistance 8000, updateInterval 10 and
         * mode 1. keepScreenOn, carFollow, autoZoom, enableRoute and showLaneInfo start true, and
         * the other flags start false. This class fixes no units for the numeric values.
         */
        public NaviOption() {
            routeOnly = false;
            fixedRoute = false;
            forceRefresh = false;
            routeCount = 10;
            avoidJam = false;
            rerouteDistance = 5000;
            trafficEnabled = false;
            useAnimation = false;
            keepScreenOn = true;
            maxDistance = 8000;
            packageDir = "";
            updateInterval = 10;
            carFollow = true;
            autoZoom = true;
            enableRoute = true;
            showLaneInfo = true;
            mode = 1;
            simulate = false;
        }

        public boolean isCarFollow() {
            return carFollow;
        }

        public void setCarFollow(boolean carFollow) {
            this.carFollow = carFollow;
        }

        /**
         * Returns false whatever the other fields hold; no field backs it and no setter exists.
         */
        public boolean isRecordTrace() {
            return false;
        }

        public void setRouteOnly(boolean routeOnly) {
            this.routeOnly = routeOnly;
        }

        public boolean isRouteOnly() {
            return routeOnly;
        }

        public boolean isForceRefresh() {
            return forceRefresh;
        }

        public void setForceRefresh(boolean forceRefresh) {
            this.forceRefresh = forceRefresh;
        }

        public boolean isEnableRoute() {
            return enableRoute;
        }

        public void setEnableRoute(boolean enableRoute) {
            this.enableRoute = enableRoute;
        }

        public int getRouteCount() {
            return routeCount;
        }

        public void setRouteCount(int routeCount) {
            this.routeCount = routeCount;
        }

        public boolean isAvoidJam() {
            return avoidJam;
        }

        public void setAvoidJam(boolean avoidJam) {
            this.avoidJam = avoidJam;
        }

        public int getRerouteDistance() {
            return rerouteDistance;
        }

        public void setRerouteDistance(int rerouteDistance) {
            this.rerouteDistance = rerouteDistance;
        }

        public boolean isTrafficEnabled() {
            return trafficEnabled;
        }

        public void setTrafficEnabled(boolean trafficEnabled) {
            this.trafficEnabled = trafficEnabled;
        }

        public boolean isUseAnimation() {
            return useAnimation;
        }

        public void setUseAnimation(boolean useAnimation) {
            this.useAnimation = useAnimation;
        }

        public boolean isKeepScreenOn() {
            return keepScreenOn;
        }

        public void setKeepScreenOn(boolean keepScreenOn) {
            this.keepScreenOn = keepScreenOn;
        }

        public int getMaxDistance() {
            return maxDistance;
        }

        public void setMaxDistance(int maxDistance) {
            this.maxDistance = maxDistance;
        }

        public String getPackageDir() {
            return packageDir;
        }

        public void setPackageDir(String packageDir) {
            this.packageDir = packageDir;
        }

        public int getUpdateInterval() {
            return updateInterval;
        }

        public void setUpdateInterval(int updateInterval) {
            this.updateInterval = updateInterval;
        }

        public boolean isAutoZoom() {
            return autoZoom;
        }

        public void setAutoZoom(boolean autoZoom) {
            this.autoZoom = autoZoom;
        }

        public NaviConfig.Listener getCallback() {
            return callback;
        }

        public void setCallback(NaviConfig.Listener callback) {
            this.callback = callback;
        }

        public boolean isShowLaneInfo() {
            return showLaneInfo;
        }

        public void setShowLaneInfo(boolean showLaneInfo) {
            this.showLaneInfo = showLaneInfo;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        public boolean isSimulate() {
            return simulate;
        }

        public void setSimulate(boolean simulate) {
            this.simulate = simulate;
        }

        public int getMode() {
            return mode;
        }

        @Deprecated
        public void setLegacyMode(boolean legacyMode) {
        }
    }

    /**
     * Value holder returned by getTrafficInfo. Its fields are public and unvalidated, and toString
     * is its only behavior.
     */
    class TrafficInfo {

        public boolean inJamSection;
        public int type;
        public String roadName;
        public int distance;
        public int time;

        @Override
        public String toString() {
            // Concatenates every field and wraps roadName in single quotes, so a null name prints
            // as 'null'. For example, inJamSection true, type 2, roadName null, distance 300 and
            // time 60 give TrafficInfo{inJamSection=true, type=2, roadName='null', distance=300,
            // time=60}.
            return "TrafficInfo{" +
                    "inJamSection=" + inJamSection +
                    ", type=" + type +
                    ", roadName='" + roadName + '\'' +
                    ", distance=" + distance +
                    ", time=" + time +
                    '}';
        }
    }

    class EventIconInfo {
        public String eventIconId;
        /**
         * Starts at -1 instead of Java's int default of 0, so an index that was never set can be
         * told apart from an index of 0.
         */
        public int eventIconIndex = -1;
    }

    @SuppressLint("NewApi")
    public interface NaviCallback {

        @Deprecated
        public void onTrafficInfo(NavTrafficInfo info);

        public void onCalculateStarted();

        public void onRecalculated();

        public void onStarted();

        public void onFinished();

        public void onStopped();

        public void onArrived(String traceID, NavArrivedEventBackInfo info);

        public void onArrivedInfo(NavArrivedEventBackInfo info);

        public void onDestinationReached();

        @Deprecated
        public void onPaused();

        @Deprecated
        public void onResumed();

        public void onStateToggled(boolean pause);

        public void onPointsUpdated(String traceID, List<LatLng> list);

        public void onPairUpdated(String oid, String did);

        public void onNameUpdated(String name);

        default void onEventChanged(NaviEvent event) {
        }

        default void onEventsUpdated(List<NaviEvent> events) {
        }

        default void onEventsRemoved(List<NaviEvent> events) {
        }

        public void onEventProgress(long id, int kind, int percent);

        public void onKindChanged(int type);

        public void onDistanceUpdated(int kind, double distance, float ratio);

        public void onSpeedInfo(NavSpeedInfo info);

        default void onEventSelected(NaviEvent event, boolean selected) {
        }

        default void onMessageShown(String msg) {
        }

        default void onTrafficCause(TrafficCauseInfo infos) {
        }

        default void onLaneUpdated(int kind, LaneDescriptor option) {
        }

        default void onIdNameUpdated(long id, String name) {
        }

        public void onOptionChanged(String traceID, LaneDescriptor option);

        default void onRouteNameChanged(String name) {
        }

        default void onLevelChanged(int level) {
        }

        public void onRouteChanged(NaviRoute route);

        public void onRouteChangeEnd();

        default void onRoutesUpdated(String traceID, List<NaviRoute> list, int highLightIndex) {

        }

        public void onVisibilityChanged(boolean visible);

        public void onStatusChanged(int status);

        void onParallelRoadDetected(ParallelRoadInfo info);

        default void onParallelRoadChanged(ParallelRoadInfo info) {
        }

        /**
         * A query, not an event: the implementer returns the answer. EmptyNaviCallback returns
         * false.
         */
        public boolean isReady();

        public void onPathsUpdated(ArrayList<Integer> indexs, ArrayList<LatLng> list);

        public void onOverlayChanged(boolean overlay);

        public void onReroute();

        default void onDriverYawChanged(DriverYawReason reason) {
        }

        default void onNaviResult(String result) {
        }

        public void onExploreCameraEvent(ArrayList<CameraInfo> cameras);

        public void onCameraUpdated(String traceID, ArrayList<CameraInfo> cameras);

        public void onErrorCode(int errorcode, String msg);

        @Deprecated
        public void onClosed();

        @Deprecated
        public void onAutoSwitched(boolean on);

        public void onMapModeChanged(boolean carfollow);

        default void onOverviewEnd() {
        }

        default void onNotifyTrafficDialogEvent(ClickBlockBubbleParam param) {
        }

        public void onSpeedLimitChanged(boolean visibility);

        public void onAutoZoomChanged(boolean enable);

        public void onGuideShown();

        public void onGuideHidden();

        public void onTrafficLightChanged(boolean visibility);

        public void onHighwayFacilitiesChanged(ArrayList<NavHighwayFacility> list);

        public void onCountChanged(int count);

        default public void onRouteGuideStart() {
        }

        default void onVoiceToggled(boolean off) {
        }

        default void onOptionToggled(boolean enabled) {
        }

        public void onTextUpdated(String text);

        public void onTtsText(String tts);

        public void onTimeUpdated(int kind, int time, long destID);

        public void onLevelZoomFinish();

        public void onIdsUpdated(int kind, long[] ids);

        public void onSpeakText(String text);

        public void onRouteTipShown(String tip);

        @Deprecated
        public void onMuteChanged(boolean mute);

        public void onIconChanged(String kind, Drawable drawable);

        public void onCarFollowChanged();

        public void onRerouteStarted();

        public void onProgressChanged(int progress);

        public void onCalculateFail(String errMsg);

        public void onPlayed();

        default void onStyleChanged(int style) {
        }

        public void onTrafficUpdated();

        @Deprecated
        public void onPushReceived();

        @Deprecated
        public void onSpecialStateChanged(boolean state);

        public void onTrafficResult(NavigationTrafficResult result);

        public void onFacilitiesUpdated(ArrayList<NavHighwayFacility> facilities);

        public void onTrafficLightsUpdated();

        public void onDayNightSwitched();

        public void onDialogShown(@Nullable String tag, @Nullable Drawable drawable);

        @Deprecated
        public void onPointChanged(LatLng point);

        public void onSetDistanceToNextEvent(int distance);

        public void onSetTrafficEvent(List<Long> eventCodes);

        public void onTrafficModeSwitched();

        /**
         * Another query with a return value; both this default and EmptyNaviCallback return 0.
         */
        default public int getOrientation() {
            return 0;
        }

        public void onIconDialogShown(String content, Drawable icon, int dolpin_kind);

        public void onRouteOptionUpdated(String traceID, RouteRequestParams params, RouteOptionInfo route);

        public void onLostVoices(NavLostVoicesInfo proto);

        @Deprecated
        public void onLaneHidden();

        @Deprecated
        public void onRouteRefreshed();

        @Deprecated
        public void onSizeChanged(int width, int height);

        default void onStreetViewOfDest(StreetViewOfDest dest) {
        }
    }

    /**
     * Reads nothing from the result, so registering it discards every calculation outcome,
     * errMessage included.
     */
    class EmptyCalculateCallback implements CalculateCallback {

        @Override
        public void onCalculated(CalculateResult result) {
        }

    }

    /**
     * No-op base. A subclass overrides only the events it needs and the others are dropped.
     */
    class EmptySearchRouteCallback implements SearchRouteCallback {

        @Override
        public void onSearchStart() {
        }

        @Override
        public void onSearchResult(SearchRouteResultWrapper result) {
        }

        @Override
        public void onSearchResult(ArrayList<NaviRoute> routes, String first, String second) {
        }

        @Override
        public void onSearchFailed() {
        }
    }

    /**
     * Implements all eight OffRouteCallback methods with empty bodies.
     */
    class EmptyOffRouteCallback implements OffRouteCallback {

        @Override
        public void onOffRouteStart() {
        }

        @Override
        public void onOffRouteUpdated(ArrayList<NaviRoute> routes, String errMsg) {
        }

        @Override
        public void onOffRouteDetected(ArrayList<NaviRoute> routes, String errMsg) {

        }

        @Override
        public void onOffRouteComplete(ArrayList<NaviRoute> routes, String errMsg, boolean patient) {

        }

        @Override
        public void onOffRouteFailed() {
        }

        @Override
        public void onOffRouteFinish() {
        }

        @Override
        public void onOffRouteCancel() {
        }

        @Override
        public void onOffRouteProgress(int percent) {
        }
    }

    /**
     * The class is not abstract, so it supplies bodies for the abstract NaviCallback methods. It
     * also overrides some defaults, such as onEventChanged, onLevelChanged and onEventsUpdated,
     * with empty bodies. Defaults it leaves alone, such as onEventsRemoved or onStreetViewOfDest,
     * are already empty. A subclass therefore gets no-ops for anything it does not override,
     * except isReady and getOrientation, which return false and 0.
     */
    class EmptyNaviCallback implements NaviCallback {

        @Override
        public void onTrafficInfo(NavTrafficInfo info) {
        }

        @Override
        public void onCalculateStarted() {

        }

        @Override
        public void onCalculateFail(String errMsg) {
        }

        @Override
        public void onRecalculated() {
        }

        @Override
        public void onStarted() {
        }

        @Override
        public void onFinished() {
        }

        @Override
        public void onStopped() {
        }

        @Override
        public void onArrived(String traceID, NavArrivedEventBackInfo info) {

        }

        @Override
        public void onTextUpdated(String text) {
        }

        @Override
        public void onArrivedInfo(NavArrivedEventBackInfo info) {
        }

        @Override
        public void onDestinationReached() {
        }

        @Override
        public void onPaused() {

        }

        @Override
        public void onResumed() {
        }

        @Override
        public void onStateToggled(boolean pause) {
        }

        @Override
        public void onPointsUpdated(String traceID, List<LatLng> list) {
        }

        @Override
        public void onPointChanged(LatLng point) {
        }

        @Override
        public void onSetDistanceToNextEvent(int distance) {

        }

        @Override
        public void onSetTrafficEvent(List<Long> eventCodes) {

        }

        @Override
        public void onLevelChanged(int level) {
        }

        @Override
        public void onNameUpdated(String name) {
        }

        @Override
        public void onEventChanged(NaviEvent event) {
        }

        @Override
        public void onEventsUpdated(List<NaviEvent> events) {
        }

        @Override
        public void onEventProgress(long id, int kind, int percent) {
        }

        @Override
        public void onKindChanged(int type) {
        }

        @Override
        public void onDistanceUpdated(int kind, double distance, float ratio) {
        }

        @Override
        public void onIdNameUpdated(long id, String name) {
        }

        @Override
        public void onTimeUpdated(int kind, int time, long destID) {
        }

        @Override
        public void onOptionChanged(String traceID, LaneDescriptor option) {
        }

        @Override
        public void onErrorCode(int errorcode, String msg) {

        }

        @Override
        public void onRouteNameChanged(String name) {

        }

        @Override
        public void onRouteChanged(NaviRoute route) {
        }

        @Override
        public void onRouteChangeEnd() {
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
        }

        @Override
        public void onStatusChanged(int status) {
        }

        @Override
        public void onParallelRoadDetected(ParallelRoadInfo info) {
        }

        @Override
        public boolean isReady() {
            return false;
        }

        @Override
        public void onPathsUpdated(ArrayList<Integer> indexs, ArrayList<LatLng> list) {
        }

        @Override
        public void onOverlayChanged(boolean overlay) {
        }

        @Override
        public void onReroute() {
        }

        @Override
        public void onNaviResult(String result) {
        }

        @Override
        public void onExploreCameraEvent(ArrayList<CameraInfo> cameras) {
        }

        @Override
        public void onCameraUpdated(String traceID, ArrayList<CameraInfo> cameras) {
        }

        @Override
        public void onLevelZoomFinish() {
        }

        @Override
        public void onClosed() {
        }

        @Override
        public void onAutoSwitched(boolean on) {
        }

        @Override
        public void onMapModeChanged(boolean carfollow) {
        }

        @Override
        public void onSpeedLimitChanged(boolean visibility) {
        }

        @Override
        public void onSpeedInfo(NavSpeedInfo info) {
        }

        @Override
        public void onAutoZoomChanged(boolean enable) {
        }

        @Override
        public void onGuideShown() {
        }

        @Override
        public void onGuideHidden() {
        }

        @Override
        public void onTrafficLightChanged(boolean visibility) {
        }

        @Override
        public void onHighwayFacilitiesChanged(ArrayList<NavHighwayFacility> list) {
        }

        @Override
        public void onCountChanged(int count) {
        }

        @Override
        public void onTtsText(String tts) {
        }

        @Override
        public void onIdsUpdated(int kind, long[] ids) {
        }

        @Override
        public void onSpeakText(String text) {
        }

        @Override
        public void onRouteTipShown(String tip) {

        }

        @Override
        public void onMuteChanged(boolean mute) {
        }

        @Override
        public void onIconChanged(String kind, Drawable drawable) {

        }

        @Override
        public void onCarFollowChanged() {

        }

        @Override
        public void onRerouteStarted() {
        }

        @Override
        public void onProgressChanged(int progress) {
        }

        @Override
        public void onPlayed() {
        }

        @Override
        public void onTrafficUpdated() {

        }

        @Override
        public void onPushReceived() {
        }

        @Override
        public void onSpecialStateChanged(boolean state) {
        }

        @Override
        public void onTrafficResult(NavigationTrafficResult result) {
        }

        @Override
        public void onEventSelected(NaviEvent event, boolean selected) {
        }

        @Override
        public void onFacilitiesUpdated(ArrayList<NavHighwayFacility> facilities) {
        }

        @Override
        public void onTrafficLightsUpdated() {
        }

        @Override
        public void onLaneHidden() {
        }

        @Override
        public void onRouteRefreshed() {
        }

        @Override
        public void onDayNightSwitched() {
        }

        @Override
        public void onSizeChanged(int width, int height) {

        }

        @Override
        public void onDialogShown(@Nullable String tag, @Nullable Drawable drawable) {

        }

        @Override
        public void onPairUpdated(String oid, String did) {

        }

        @Override
        public void onTrafficModeSwitched() {
        }

        @Override
        public int getOrientation() {
            return 0;
        }

        @Override
        public void onIconDialogShown(String content, Drawable icon, int dolpin_kind) {

        }

        @Override
        public void onRouteOptionUpdated(String traceID, RouteRequestParams params, RouteOptionInfo route) {

        }

        @Override
        public void onLostVoices(NavLostVoicesInfo proto) {
        }
    }


    @MainThread
    public void setTrafficDataForPush(byte[] data);

    public void setDestinationAOI(AoiInfo aoi);

    @MainThread
    public void setTestData(byte[] data);

    /**
     * Takes one of the CALC_TYPE_ values and returns a boolean. The no-argument calculateRoute()
     * declared further down is a separate abstract method, so every concrete implementation must
     * supply both.
     */
    @MainThread
    public boolean calculateRoute(int calcType);

    /**
     * 乘客端轨迹导航
     */
    @MainThread
    public boolean calculatePassengerRoute(PassengerRouteParams networkParams);

    /**
     * Overloaded with the boolean-returning startNavi() further down. This form takes the route
     * explicitly; setNaviRoute is the separate way to hand a route over.
     */
    @MainThread
    public void startNavi(NaviRoute navRoute);

    @MainThread
    public void removeFromMap();

    @MainThread
    public void stopNavi();

    @MainThread
    public void setQueryMultiRouteLightOrderNav(boolean query);

    @MainThread
    public void setGuidelineDest(LatLng dest);

    @MainThread
    public void setGuideInfo(NaviPoi poi, String guideInfo);

    @MainThread
    public void setOnOrderTravel(boolean onOrderTravel);

    /**
     * Arguments run left, top, right, bottom, and setNavigationLineMargin3DOffset uses the same
     * order. All four are ints, so a swapped order compiles without warning.
     */
    @MainThread
    public void setNavigationLineMargin(int l, int t, int r, int b);

    @MainThread
    public void setNavigationLineMargin3DOffset(int l, int t, int r, int b);

    @MainThread
    public void set3D(boolean is3D);

    @MainThread
    public void setDidiMap(DidiMap didiMap);

    @MainThread
    public boolean IsMandatoryLocalNav();

    @MainThread
    public void chooseNewRoute();

    @MainThread
    public void chooseOldRoute();

    @MainThread
    public void highLightAvoidJamMapLine(long pid);

    @MainThread
    public void hideAvoidJamSelectRouteScene();

    @MainThread
    public void selectMapLine(long pid);

    @MainThread
    public void clickRouteInPanel(long pid);

    @MainThread
    public void arriveDestination();

    @MainThread
    public boolean isArrivedDestination();

    @MainThread
    public void setCarMarkerBitmap(BitmapDescriptor bitmap, BitmapDescriptor cardbitmap);

    @MainThread
    public void setDestinationPosition(LatLng position);

    public void changeDestination(NaviPoi destination, SearchRouteCallback callback);

    public boolean changeBetterRoute();

    public void rejectChargeRoute();

    @MainThread
    public NaviRoute getCurrentRoute();

    @MainThread
    public Marker getCarMarker();

    @MainThread
    public long getNaviDestinationId();

    public String getNaviContext();

    @MainThread
    public routematch.MatchedRouteInfo getMatchedRouteInfo();

    /**
     * naviDestId is an int, but getNaviDestinationId returns a long, so passing that id needs a
     * cast that keeps only the low 32 bits: 4294967297L becomes 1. The same applies to
     * getRemainingTime and getRemainingTrafficLightCnt.
     */
    @MainThread
    public int getRemainingDistance(int naviDestId);

    @MainThread
    public int getRemainingTime(int naviDestId);

    @MainThread
    public int getRemainingTrafficLightCnt(int naviDestId);

    @MainThread
    @Nullable
    trafficinfo.RemainTrafficInfo getRemainTrafficInfo(int destId);

    public void setFullScreenViewBounds(List<DidiMap.ViewBounds> fixedPoints, int padding, int bottomPadding, int navibarheight, int modeBtnMinheight);

    @Deprecated
    @MainThread
    public void setMapView(MapView mapView);

    public void setMapVisibility(boolean isVisible);

    @MainThread
    public void fullScreen2D(int type);

    @MainThread
    public void setLandScapeView(boolean lsv);

    @MainThread
    public void setNaviMissionListener(NaviMissionListener naviMissionListener);


    @MainThread
    public NaviOption getOption();

    void notifyTrafficDialogShow(long traceId, boolean show);

    public void setMp3PkgDirName(String pkgDirName);

    @MainThread
    public String getNGVoiceContent(int type);

    @MainThread
    public boolean playMannalVoice();

    @MainThread
    public void setVoiceAssistantState(int state);

    @MainThread
    public void naviMissionDialogDisMiss();

    @MainThread
    public void naviMissionDialogShow(long destId);

    public void setNGVoicePlayMode(int playMode);

    @MainThread
    public boolean setPassPointNavMode(int navMode);

    /**
     * Declared without public, which changes nothing: interface methods are implicitly public, as
     * are the other unmarked declarations here.
     */
    @MainThread
    void onDestroy();

    @MainThread
    public void updateDefaultPosition(LatLng latLng, float angle);

    @MainThread
    public void setElements4FullScreen(List<MapElement> ms);

    @MainThread
    public void setElementsInDestBestView(Map<MapElement, Integer> ms, boolean scaled);

    /**
     * Padding runs left, top, right, bottom, the same order as setNavigationLineMargin.
     */
    public void zoomAndOverview(List<MapElement> ms, int paddingL, int paddingT, int paddingR
            , int paddingB);

    @MainThread
    public void zoomToLeftRoute(List<LatLng> latLngs, List<MapElement> current_route_metas, int padding);

    public void zoomToLeftRoute(List<LatLng> latLngs, List<MapElement> current_route_metas, int padding,
                                List<DidiMap.ViewBounds> v, int l, int t, int r, int b);

    public List<Integer> getAvoidCircleParams();

    @MainThread
    public boolean forcePassNext();

    /**
     * Six positional booleans, so swapping two compiles silently. Callers must keep the declared
     * order: traffic, highway, cost, eta, avoid-damage, traffic-accuracy.
     */
    public void setRouteStrategy(boolean trafficPreference, boolean highWayPreference, boolean costPreference, boolean etaPreference, boolean avoidDamagePreference, boolean trafficAccuracyPreference);

    /**
     * traceid is a long here and in setTrafficDialogState and notifyTrafficDialogShow, while
     * NaviCallback passes traceID as a String. The two forms cannot be compared without
     * conversion.
     */
    public void setAccidentDialogState(long traceid, boolean b);

    public void setTrafficDialogState(long traceid, boolean b);

    public void setTrafficGuideIconState(boolean forGuidIcon);

    public void updateRouteAvoidIconState(long traceId, int tips1, boolean scheffic_doing_find);

    public void refreshRoute(int routeNum);

    public void refreshRoute(int routeNum, @Nullable EventIconInfo eventIconInfo);

    @MainThread
    public void setKeepTrafficEvent(boolean b);

    @MainThread
    public void notifyBigShow(boolean isShow, float ratio);

    public void showNewVecEnlargeMap(boolean isNewRouteOverview);

    public void hideNewVecEnlargeMap(boolean isDestinationTop, boolean isRight);

    @MainThread
    public void setDayNight(boolean isDay);

    public void setTrafficGuideBarn(double distance, PointF pCar, PointF pPosVehiclePortion, double width);

    public void setCurRoadNameVisible(boolean b);

    @MainThread
    public void navPushData(int type, String data);

    /**
     * Overloaded with setNaviCallback(NavigationListener). setNaviCallback(null) does not compile
     * because both overloads match, so clearing the callback needs a cast such as (NaviCallback)
     * null.
     */
    @MainThread
    public void setNaviCallback(NaviCallback naviCallback);

    /**
     * Replaces the options as a whole. Build the argument from new NaviOption() to get the
     * constructor defaults rather than Java's zero values.
     */
    @MainThread
    public void setOption(NaviOption option);

    public void setNeedIncreasePlayPriority(boolean need);

    public boolean isDriverDistanceInfoValid();

    /**
     * final on an interface method's parameter does not bind implementations, which may declare
     * the parameter either way.
     */
    public void doPassPointChangedRequest(final List<NavigationNodeDescriptor> nodes);

    /**
     * orderId is a long here but a String in startExtraRouteSearch, so callers holding one form
     * must convert it for the other.
     */
    @MainThread
    public void syncPassengerRoute(long orderId, long routeId, String syncData);

    @MainThread
    public void setSearchRouteCallbck(SearchRouteCallback callback);

    @MainThread
    public void setSearchOffRouteCallback(OffRouteCallback callback);

    public void setCalculateRouteCallback(CalculateCallback callback);

    /**
     * Seventeen positional parameters, with four adjacent booleans (avoidJam, avoidHighway,
     * avoidToll, highwayFirst) and several adjacent ints, so a misordered call compiles. It
     * differs from the boolean-returning startExtraRoutesearch overloads below only in the case of
     * one letter, and Java treats them as unrelated methods.
     */
    @MainThread
    public void startExtraRouteSearch(String orderId, SearchRouteCallback callback,
                                      com.didi.navi.outer.json.RouteDownloader downloader, LatLng start, LatLng end,
                                      float startBearing, boolean avoidJam, boolean avoidHighway, boolean avoidToll,
                                      boolean highwayFirst, List<LatLng> wayPoints, int startSource, int endSource,
                                      float speed, String extra, int bizType, int searchType);

    @MainThread
    public void setRealDayNight(boolean isRealDay);

    @MainThread
    public void setTtsListener(TtsListener ttsListener);

    @MainThread
    void sendActionToNG(int action);

    /**
     * Overloaded with setTrafficForPushListener(RouteDataCallback), so a bare null argument is
     * ambiguous and needs a cast to pick one.
     */
    @MainThread
    public void setTrafficForPushListener(TrafficForPushListener trafficForPushListener);

    @MainThread
    void setDynamicRouteListener(DynamicRouteListener listener);

    /**
     * Overloaded with setStartPosition(NaviLocation), so passing a bare null is a compile error
     * until it is cast to one parameter type.
     */
    @MainThread
    void setStartPosition(NaviStartPoint startPosition);

    @MainThread
    void setWayPoints(List<LatLng> pois);

    public float getTurnDistancePercent();

    @MainThread
    public float getDrivedDistance();

    /**
     * Takes DRIVER_NAVSCENE (-1), COMMON_NAVSCENE (0) or RAPID_NAVSCENE (1). The parameter is a
     * plain int, so the compiler rejects no other value.
     */
    public void setNaviScene(int type);

    public void closeCurrentMJO();

    public void setMJOEnable(boolean enable);

    @MainThread
    public boolean isNight();

    /**
     * SwitchToRoadType(int, int) further down differs in case and arity. Java is case-sensitive,
     * so the two are unrelated methods.
     */
    @MainThread
    void switchToRoadType(int roadType);

    @MainThread
    long getNavRouteProperty(long routeId, int type);

    /**
     * The list holds Long, so list.remove(3) removes the element at index 3, while
     * list.remove(Long.valueOf(3)) removes the value 3.
     */
    List<Long> getOptionalNavRouteIds();

    /**
     * Keys are Long, so lookups need a long: map.get(5) boxes to Integer and finds nothing, while
     * map.get(5L) matches key 5.
     */
    HashMap<Long, Long> getOptionalNavRouteProperty(int type);

    LatLng getMatchedPoint();

    @MainThread
    LatLng getCarPosition();

    @MainThread
    int getRecentlyPassedIndex();

    @MainThread
    List<LatLng> getWayPoints();

    TrafficInfo getTrafficInfo();

    void setAutoSetNaviMode(boolean autoSetNaviMode);

    @MainThread
    com.didi.navi.outer.json.RouteDownloader getRouteDownloader();

    @MainThread
    void setRouteDownloader(com.didi.navi.outer.json.RouteDownloader routeDownloader);

    @MainThread
    void setSpecialLightMode(boolean isLightOnlyRoute);

    interface NavigationStateCallback {

        void onStateStart(@NonNull NavigationStateWrapper state);

        void onStateUpdate(@NonNull NavigationStateWrapper state);

        void onStateChanged(@NonNull NavigationStateWrapper state);

        void onStateEnd(@NonNull NavigationStateWrapper state);

        void onStateError(@NonNull NavigationStateWrapper state);
    }

    @MainThread
    void setNavigationRequestStateCallback(NavigationStateCallback callback);


    // Members that stood in NavigationEngine.2.java (the second half of this type).

    int MODE_AUTO_PASS_NAVI = 0;
    /**
     * MODE_AUTO_PASS_NAVI (0) and MODE_MANUAL_PASS_NAVI (1) are plain ints, and
     * setPassPointNavMode(int navMode) takes such a mode and returns a boolean.
     */
    int MODE_MANUAL_PASS_NAVI = 1;
    /**
     * Fills value 2 between the CALC_TYPE_ constants 0, 1 and 3 near the top. Together with 4
     * through 7 below, the calculation types cover 0 through 7 with no gaps.
     */
    int CALC_TYPE_DRIVER_CHANGE_DESTINATION = 2;
    int CALC_TYPE_PASSENGER_CHANGE_DESTINATION = 4;
    int CALC_TYPE_HEAT_MAP = 5;
    int CALC_TYPE_CHANGE_PASSPOINT = 6;
    int CALC_TYPE_CHANGE_PASSPOINT_AND_DEST = 7;
    /**
     * The six location types run from 0 to 5 without gaps.
     */
    int LOCATION_TYPE_STRONG = 0;
    int LOCATION_TYPE_WEAK = 1;
    int LOCATION_TYPE_VDR = 2;
    int LOCATION_TYPE_STRONG_BEIDOU = 3;
    int LOCATION_TYPE_TUNNEL_100 = 4;
    int LOCATION_TYPE_VDR_LOW_ACCURACY = 5;
    /**
     * GPS_SIGNAL_UNKNOWN is -1, outside the 0 and 1 of LOW and NORMAL, so a switch over these
     * values needs its own branch for it.
     */
    int GPS_SIGNAL_LOW = 0;
    int GPS_SIGNAL_NORMAL = 1;
    int GPS_SIGNAL_UNKNOWN = -1;
    /**
     * Hints 1 to 7 are contiguous, but NEW_ROAD and OLD_ROAD jump to 50 and 60. No hint uses 0, so
     * a zeroed field matches none of them.
     */
    int RGSEG_HINT_ELEVATED = 1;
    int RGSEG_HINT_DOWNSTAIRS = 2;
    int RGSEG_HINT_MAIN_ROAD = 3;
    int RGSEG_HINT_SERVING_ROAD = 4;
    int RGSEG_HINT_2_DIRECTION_ROAD = 5;
    int RGSEG_HINT_DOWNSTAIRS_MAIN_ROAD = 6;
    int RGSEG_HINT_DOWNSTAIRS_SERVING_ROAD = 7;
    int RGSEG_HINT_NEW_ROAD = 50;
    int RGSEG_HINT_OLD_ROAD = 60;
    /**
     * Four image file names in day and night pairs, each with a base form and a _v2 form.
     */
    String RED_GREEN_LIGHT_ICON_NAME_DAY = "red_green_light.png";
    String RED_GREEN_LIGHT_ICON_NAME_NIGHT = "red_green_light_night.png";
    String RED_GREEN_LIGHT_ICON_NAME_DAY_V2 = "red_green_light_v2.png";
    String RED_GREEN_LIGHT_ICON_NAME_NIGHT_V2 = "red_green_light_night_v2.png";

    /**
     * NavigationListener and NaviCallback are separate types, so one object can serve both setters
     * only by implementing both interfaces.
     */
    void setNaviCallback(NavigationListener listener);

    @Deprecated
    void setTraverId(boolean enabled, String first, String second, String third, traverid.TraverIdListener listener);

    void setTraverId(boolean enabled, traverid.TraverIdInfo info, traverid.TraverIdListener listener);

    void setDebug(boolean debug);

    void setSimTickCountCallBack(boolean enabled);

    void setOffRouteEnable(boolean enabled);

    void setTrafficForPushListener(RouteDataCallback listener);

    void setTrafficData(TrafficData trafficData);

    void setUseDefaultRes(boolean useDefault);

    void setDefaultRouteDownloader(RouteDownloader downloader);

    int getRouteABTest();

    void setOverSpeedListener(OverSpeedListener listener);

    /**
     * The next overload adds a trailing calcType; this one omits it. Both take four booleans in a
     * row, so argument order is easy to swap unnoticed.
     */
    boolean startExtraRoutesearch(SearchRouteCallback callback, LatLng from, LatLng to, float heading, boolean multipleRoutes, boolean avoidToll, boolean avoidHighway, boolean shortestDist, List<LatLng> wayPoints);

    boolean startExtraRoutesearch(SearchRouteCallback callback, LatLng from, LatLng to, float heading, boolean multipleRoutes, boolean avoidToll, boolean avoidHighway, boolean shortestDist, List<LatLng> wayPoints, int calcType);

    void setNaviFixingProportion2D(float x, float y);

    void setAutoChooseNaviRoute(boolean auto);

    void dynamicRouteChoose();

    void setMultipleRoutes(boolean multiple);

    void setDynamicRouteState(boolean enabled);

    /**
     * setMaxNaviLevel and setMinNaviLevel are independent int setters that this interface does not
     * relate, so the caller keeps min at or below max.
     */
    void setMaxNaviLevel(int level);

    void setMinNaviLevel(int level);

    void setDidiOrder(OrderBizInfo order);

    void setDidiDriverPhoneNumber(String phoneNumber);

    void setRoadNameMarkerVisible(boolean visible);

    /**
     * Overloaded with calculatePassengerRoute(PassengerRouteParams), so a bare null argument does
     * not compile without a cast.
     */
    boolean calculatePassengerRoute(PassengerRouteRequest request);

    void resumeCalcuteRouteTaskStatus();

    void stopCalcuteRouteTask();

    int getNaviTime();

    void setMarkerOvelayVisible(boolean visible);

    void animateToCarPosition();

    void animateToCarPositionAndLevel(int level);

    void SwitchToRoadType(int fromType, int toType);

    void setCarMarkerBitmap(MarkerBitmap bitmap);

    void setCarMarkerZIndex(float zIndex);

    void zoomtoLevel(int level);

    String getVersion();

    void hideCarMarkerInfoWindow();

    void showCarMarkerInfoWindow(DidiMap.InfoWindowAdapter adapter);

    void setCurRouteNameViewSpaceY(float spaceY);

    void setStartPosition(NaviLocation start);

    boolean calculateRoute();

    void setNavigationOverlayEnable(boolean enabled);

    void removeNavigationOverlay();

    void setNavigationLineWidth(int width);

    void setNaviBarHighAndBom(int height, int bottom);

    int getNaviBarHight();

    void zoomToLeftRoute();

    void zoomToLeftRoute(List<LatLng> points, List<MapElement> elements);

    void zoomToLeftRoute2D();

    void zoomToNaviRoute();

    void setmManualFullScreen(boolean manual);

    /**
     * fullScreen2D(int) declared earlier differs only in the case of its first letter, so the two
     * are distinct methods and each must be implemented.
     */
    void FullScreen2D(int mode);

    void setNaviFixingProportion(float x, float y);

    void setKeDaXunFei(boolean enabled);

    void setBusUserPoints(List<LatLng> points);

    void setConfig(Config config);

    void setUserAttachPoints(List<NaviLocation> points);

    void setElectriEyesPictureEnable(boolean enabled);

    void setCrossingEnlargePictureEnable(boolean enabled);

    void setGetLatestLocationListener(LocationListener listener);

    void setLostListener(LostListener listener);

    void setZoomToRouteAnimEnable(boolean enabled);

    void setShortestTimeOrShortestDist(boolean shortestTime);

    void setAvoidToll(boolean avoid);

    void setAvoidHighway(boolean avoid);

    LatLngBounds getRouteBounds(List<LatLng> points);

    void setVehicle(String vehicle);

    void setNavOverlayVisible(boolean visible);

    boolean startNavi();

    boolean simulateNavi();

    void stopSimulateNavi();

    void setNaviRoute(NaviRoute route);

    void showNaviOverlay(boolean show);

    /**
     * Separate from getRemainingTime(int naviDestId) declared earlier; this one takes no
     * destination id, and both return int.
     */
    int getRemainTime();

    void simTickCountIncrease();

    /**
     * Public mutable fields with defaults: reTryDelayTime 5000, mapRecoverAfterTouch 5000 and
     * retryCount 10. The explicit empty constructor adds nothing to those initializers, and as a
     * nested class of an interface it is implicitly static, so it is created without an engine.
     */
    public static class Config {
        public int reTryDelayTime = 5000;
        public int mapRecoverAfterTouch = 5000;
        public int retryCount = 10;

        public Config() {
        }
    }

    /**
     * Has one abstract method, so a lambda can implement it.
     */
    public interface RouteDataCallback {
        boolean onRouteData(long routeId, byte[] data);
    }

    /**
     * Registered with setLostListener. All eight methods are abstract, and no no-op base is
     * declared for this interface, so an implementation writes every one.
     */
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

    /**
     * Listener for setNaviCallback(NavigationListener). Apart from onEventChanged, which has an
     * empty default, every method is abstract, and no no-op base class is declared beside it, so
     * each implementation supplies all of them. getMode and isRouteShown are queries whose return
     * values the implementer provides.
     */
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

        void onSignText(@Nullable String text, @Nullable Drawable icon);

        void onHighwayChanged(boolean onHighway);

        void onHighwayEnd();

        void onTurnEnd();

        void onDestinationName(String name);

        void onTurnHint(int hint);

        /** A spoken warning of the type (1: weak satellite signal). */
        void onVoiceWarning(int type, String text);

        void onSignIcon(String name, Drawable icon);

        void onPoiReached();

        @Deprecated
        void onSignalReset();

        @Deprecated
        void onLegacyInfo(LegacyNaviInfo info);

        void onLocationUpdate(int type, double value, float accuracy);

        void onCarStatus(String first, String second);

        void onBubbleClick(@NonNull ClickBlockBubbleParam param);

        void onTrafficIcon(String name, Drawable icon, int type);

        void onArrivalPrepare();

        void onArrivalEvent(String event, NavArrivedEventBackInfo info);

        void onRouteLoaded(String message, RouteLoadInfo info, RouteLoadOptions options);

        void onRouteFailed();

        void onRouteRefreshed();

        void onRecalculate();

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

        /**
         * Takes CameraDescriptor lists, while NaviCallback.onExploreCameraEvent takes CameraInfo
         * lists, so events cannot pass between the two listeners without conversion.
         */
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

        @Deprecated
        void onLegacyDone();

        /**
         * The only default method in NavigationListener. Unlike
         * NaviCallback.onEventChanged(NaviEvent), it takes a direction and a LaneDescriptor.
         */
        default void onEventChanged(int direction, LaneDescriptor lane) {
        }

        void onHighwayFacilities(ArrayList<NavHighwayFacility> facilities);

        void onSpeedAlarm();

        void onTextFlag(String text, boolean flag);

        void onVoiceFlag(String text, boolean flag);
    }

    /**
     * Read-only view with four getters and no mutators.
     */
    public interface RouteMatchInfo {
        int getMatchedIndex();

        int getMatchedDistance();

        int getMatchedTime();

        boolean isMatched();
    }

    /**
     * Has one abstract method, so a lambda such as route -> ... can implement it.
     */
    public interface RouteSelectCallback {
        void onRouteSelected(NaviRoute route);
    }
}
