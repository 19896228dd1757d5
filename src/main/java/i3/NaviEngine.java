/*
 * Declares the full navigation engine: start, stop, reset and destroy, an Android Context and
 * parsed location input, registration of listeners for navigation, route state, car engine,
 * over-speed, TTS, nav state, route results and route matching, choice and switching among routes,
 * and the route queries and voice settings that GuidanceEngine also lists. It does not extend
 * GuidanceEngine, so each shared method is declared twice, and the copies here add null
 * annotations to getRemainTrafficInfo and getEnlargePicture. Routes go in as IRoute but come out
 * of getCurrentRoute and getDisplayRoute as the concrete navigation.route.Route.
 */
package i3;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.hawiinav.core.engine.car.CarEngineListener;
import com.didi.hawiinav.core.enlarge.EnlargePictureLoader;
import com.didi.hawiinav.swig.RGGPSPoint_t;
import com.didi.map.base.TrafficEventRoutePoint;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.RouteTagKey;
import com.didi.navi.outer.json.GuideItem;
import com.didi.navi.outer.json.RouteDownloader;
import com.didi.navi.outer.json.RouteSegmentData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import a3.RouteModels;
import aa.RemainTrafficInfo;
import ba.INaviListener;
import ba.NaviInfo;
import ba.NaviLocation;
import ba.OrderInfo;
import ba.OverSpeedListener;
import ba.RouteStateListener;
import ba.TtsListener;
import n3.NaviFlag;
import navigation.route.IRoute;
import t2.NavStateListener;
import v2.RouteDetail;
import x9.IMatchRouteCallback;
import x9.MatchedRouteInfo;
import y9.GuidePoint;

/**
 * INaviListener is the only listener with both a setter and a remover; every other listener type
 * here has a setter alone.
 */
public interface NaviEngine {

    int matchRouteIndex(int index, LatLng latLng);

    IRoute getPlannedRoute();

    void setRouteId(long routeId);

    void setDetourEnabled(boolean enabled);

    List<Long> getRouteIdList();

    void recordVoiceEvent(int type, String content, int value);

    void setNaviListener(INaviListener listener);

    void setLastPassedIndex(int index);

    void setRouteGuides(List<GuideItem> guides);

    void addGuideItem(GuideItem item, long routeId);

    void setRouteMatchListener(IMatchRouteCallback callback);

    /**
     * Returns a concrete HashMap with Long keys, the boxed form of the long routeId that
     * getRouteDetail takes.
     */
    HashMap<Long, RouteDetail> getRouteDetailMap();

    String convertPointData(byte[] data, long routeId);

    /**
     * Typed as the concrete navigation.route.Route and written with its full name because only
     * IRoute is imported; getCurrentRoute is declared the same way.
     */
    navigation.route.Route getDisplayRoute();

    void setRouteFlags(int[] flags);

    void SwitchToRoadType(int roadType, int flag);

    void removeNaviListener(INaviListener listener);

    void arriveDestination();

    void setUserToken(String token);

    List<RouteModels.TrafficEvent> getTrafficEvents(long routeId);

    void closeCurrentMJO();

    RoutePlanDescriptor getRouteState(long routeId);

    int getRouteProgress(long routeId);

    /**
     * Unlike switchRouteAt, which returns nothing, this reports its outcome as a boolean and also
     * takes a force flag and an int reason code.
     */
    boolean switchRoute(IRoute route, boolean force, int reason);

    long getNaviId();

    List<Long> getAllRouteIds();

    Context getContext();

    navigation.route.Route getCurrentRoute();

    MatchedRouteInfo getMatchedRouteInfo();

    String getNGVoiceContent(int type);

    String getNaviContext();

    long getNaviDestinationId();

    NaviFlag getNaviFlag();

    int getRecentlyPassedIndex();

    /**
     * The annotation allows a null result, so callers must check before use.
     */
    @Nullable
    RemainTrafficInfo getRemainTrafficInfo(int index);

    RouteDownloader getRouteDownloader();

    float getTurnDistancePercent();

    String getVersion();

    List<RoutePlanDescriptor> getRouteStates();

    void updateRouteParams(LatLng from, LatLng to, int mode, double value, int[] params);

    String getRouteVersion(long routeId);

    void setRouteStateListener(RouteStateListener listener);

    void setRouteTagKeys(long routeId, List<RouteTagKey> tagKeys);

    long getRouteSessionId();

    void setRouteSegments(List<RouteSegmentData.Segment> segments);

    String getRouteCity(long routeId);

    int getEngineMode();

    void resetEngine();

    void setCarEngineListener(CarEngineListener listener);

    RGGPSPoint_t getRouteGpsPoint(long routeId);

    void setFastMode(boolean enabled);

    void setRouteEnabled(boolean enabled);

    boolean isEngineReady();

    /**
     * The key must not be null and the result may be, so a caller has to handle a picture that is
     * not there.
     */
    @Nullable
    EnlargePictureLoader.EnlargePicture getEnlargePicture(@NonNull String key, boolean flag);

    void stopRouteMonitor();

    String getRouteName(long routeId);

    void setFeatureEnabled(boolean enabled);

    int getRouteSpeedLimit(long routeId);

    String getRouteDetailText(long routeId);

    void refreshRouteState();

    long getNaviSessionId();

    void resetRoute();

    int getRouteFlagCode(long routeId);

    int getRouteOrder(IRoute route);

    List<RouteModels.RouteStep> getRouteStepList(long routeId);

    int getRouteDistance(LatLng from, LatLng to);

    void setTrafficEvents(long routeId, List<TrafficEventRoutePoint> points);

    String getRouteDescription(long routeId);

    RouteModels.EndpointInfo getRouteStartInfo();

    int getRouteSegmentIndex(long routeId, int index);

    void updateRouteOptions(long routeId, boolean primary, boolean secondary);

    void recalculateRoute();

    void setHighwayPreferred(boolean preferred);

    boolean isRouteValid();

    RouteModels.PlanResult planRoute(LatLng first, LatLng second, LatLng third, LatLng fourth);

    /**
     * NextTurn comes from a3.NaviCalc and is written with its full name since that class is not
     * imported.
     */
    a3.NaviCalc.NextTurn getNextTurn();

    List<LatLng> getRouteLatLngs();

    void setRouteMode(int mode);

    RouteModels.ProgressInfo getRouteProgressInfo();

    void updateRouteSegment(int startIndex, double startOffset, LatLng startPoint, int endIndex, double endOffset, LatLng endPoint, int[] params);

    void switchRouteAt(IRoute route, int index);

    void setVoiceGuideLevel(int level);

    /**
     * The value is typed Object, so its real type depends on the key and an implementation has to
     * cast it; the compiler cannot check that a key gets a value of the right type.
     */
    void setExtraParam(int key, Object value);

    void setRouteTag(String tag);

    RouteModels.DetailInfo getRouteDetailInfo(long routeId);

    String getVersionName();

    boolean hasRouteCache(long routeId);

    int getRouteSpeedScale(int speed);

    RouteModels.EndpointInfo getRouteEndInfo();

    /**
     * Takes an IRoute while getCurrentRoute returns the concrete Route, so the getter's type is
     * narrower than the setter's.
     */
    void setCurrentRoute(IRoute route);

    long getNaviTime();

    boolean isNaviRunning();

    /**
     * Java passes the two int arrays by reference, so an implementation can fill results for the
     * caller beside the int it returns.
     */
    int queryRoadSegment(long routeId, int index, int[] values, int[] results);

    NaviInfo.LaneInfo getLaneInfo(long routeId);

    String getNavTip();

    int getTurnType(int index);

    void navPushData(int type, String data);

    void feedGpsData(byte[] data, int offset, int length, int type);

    void onDestroy();

    /**
     * Parsed location input with a status code and a provider string, beside the raw-byte form
     * taken by feedGpsData.
     */
    void onLocationChanged(NaviLocation location, int status, String provider);

    int getRemainDistance(long routeId);

    boolean playMannalVoice();

    long getRouteBeginTime(long routeId);

    int getRouteLength(long routeId);

    String getEngineStatus();

    void sendActionToNG(int action);

    void setCrossingEnlargePictureEnable(boolean enable);

    boolean setDayNight(boolean night);

    void setDebug(boolean debug);

    void setDefaultRouteDownloader(RouteDownloader downloader);

    void setDidiDriverPhoneNumber(String phoneNumber);

    void setDidiOrder(OrderInfo order);

    void setDynamicRouteState(boolean state);

    void setElectriEyesPictureEnable(boolean enable);

    void setKeDaXunFei(boolean enable);

    void setMp3PkgDirName(String dirName);

    void setNGVoicePlayMode(int mode);

    void setNeedIncreasePlayPriority(boolean need);

    void setOverSpeedListener(OverSpeedListener listener);

    void setPassPointNavMode(int mode);

    void setRouteDownloader(RouteDownloader downloader);

    void setSimTickCountCallBack(boolean enable);

    void setTrafficDialogState(long routeId, boolean showing);

    void setTtsListener(TtsListener listener);

    void setVoiceAssistantState(int state);

    void simTickCountIncrease();

    void startNavi();

    void stopNavi();

    RouteDetail getRouteDetail(long routeId);

    /**
     * EngineResultListener is in this package, so it needs no import.
     */
    void setRouteListener(EngineResultListener listener);

    /**
     * Takes the same element type as setTrafficEvents but no routeId.
     */
    void setTrafficPoints(List<TrafficEventRoutePoint> points);

    void setNavStateListener(NavStateListener listener);

    /**
     * Returns the concrete ArrayList rather than a List.
     */
    ArrayList<GuidePoint> getGuidePoints();

    void setRouteSource(String source);

    /**
     * Writes a RoutePlanDescriptor, the type that getRouteState and getRouteStates read back.
     */
    void setRouteState(RoutePlanDescriptor state, boolean flag);

    /** Whether the location signal is normal again (false while it is weak or dead-reckoned). */
    void setSignalNormal(boolean normal);

    /** Drops the last voice of the type that is still queued. */
    void clearLastVoice(int type);

    /** Shows a notice of the type for the given seconds. */
    void showNotice(int type, String text, int seconds);

    /**
     * Takes no type, unlike showNotice and clearLastVoice, which each take one.
     */
    void clearNotice();

    /** The route's charge type (2: free of tolls). */
    int getRouteChargeType(long routeId);

    /** The route's steps that carry a marker. */
    List<sections.RouteSections.RouteStep> getMarkerSections(long routeId);

    /** The junction ahead of the car, or null past the last. */
    a3.RouteGuide.Intersection getNextIntersection();

    /** The junction after the next one, or null. */
    a3.RouteGuide.Intersection getFollowingIntersection();

    /** Puts in out[0] the metres along the route between the two places (shape index, offset and point each). */
    void computeDistance(int fromIndex, double fromOffset, LatLng from, int toIndex, double toOffset, LatLng to, int[] out);
}
