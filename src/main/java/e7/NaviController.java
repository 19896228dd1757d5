/*
 * Contract for a navigation controller that calculates routes, runs real or simulated guidance,
 * and draws the route, car marker and camera on a map view. Route input arrives through setters
 * such as setRouteRequest, setWayPoints, setStartPosition and setDestinationPosition. Results come
 * back through CalcCallback, SpeedCallback and the event and view callbacks registered here. It
 * extends NaviBase, so an implementation must also meet that type's contract.
 */
package e7;

import ba.NaviLocation;
import navmodel.NaviRoute;
import ba.OrderBizInfo;
import ba.RouteRequest;
import traffic.TrafficPushListener;
import ba.TtsListener;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.CarMarker;
import com.didi.map.outer.model.CarMarkerIcon;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.RouteSegment;
import com.didi.navi.outer.json.NaviJsonResult;
import com.didi.navi.outer.json.TrafficResultJson;

import f7.NaviEventCallback;
import f7.NaviViewCallback;
import f7.NaviViewListener;
import navcallback.SegmentCallback;

import java.util.List;

import z9.NaviBase;

public interface NaviController extends NaviBase{

    /**
     * 判断是否需要强制切换本地导航
     *
     * @return true 需要强制切换，false 不需要
     */
    boolean IsMandatoryLocalNav();

    void setMute(boolean mute);

    void arriveDestination();

    void resetState();

    /**
     * Returns a boolean result; the overload below also takes an int calculateType.
     */
    boolean calculateRoute();

    boolean calculateRoute(int calculateType);

    void setRouteOptions(boolean onOverview, boolean isRequestCarnum);

    boolean forcePassNext();

    CarMarker getCarMarker();

    LatLng getCarPosition();

    NaviRoute getCurrentRoute();

    int getNaviBarHight();

    int getRecentlyPassedIndex();

    /**
     * Takes an int mode, as getRemainingTime does, while getRemainTime below takes no argument and
     * returns a long.
     */
    int getRemainingDistance(int mode);

    int getRemainingTime(int mode);

    long getRemainTime();

    long getNaviDestinationId();

    void clearNaviState();

    boolean isOverlayVisible();

    void setRouteRequest(RouteRequest routeRequest);

    void addCarMarker(DidiMap mapView, LatLng position, float direction);

    void setNaviEventCallback(NaviEventCallback callback);

    /**
     * Takes a point list together with a cached segment list; getRouteLength measures from the
     * points alone, and getRouteLengthAt adds an index argument.
     */
    float getSegmentsLength(List<LatLng> lineList, List<RouteSegment> cacheSegs);

    void setCarMarkerModel(CarMarkerIcon carMarkerIcon);

    void setRouteLine(List<LatLng> latLngList);

    boolean isNearRoute(LatLng loc);

    void setNightMode(boolean isNightMode);

    boolean isRouteShown();

    long getNaviId();

    boolean isGuiding();

    void restartNavi();

    void initMapView(MapView mapView);

    void setBusUserPoints(List<LatLng> busUserPoints);

    void setCarVisible(boolean visible);

    void setCompassEnable(boolean showCompass);

    void setOrderInfo(OrderBizInfo orderinfo);

    void setRouteTitle(String routeTitle);

    void setFeatureEnabled(boolean enabled);

    void addToMap(DidiMap mapView, boolean isCheck);

    void setRouteNodes(List<LatLng> listLatLng);

    boolean isMapReady();

    void setZoom(int level);

    void resetRoute();

    /**
     * Speed reaches the caller through SpeedCallback.onSpeed, not through a return value.
     */
    void requestRouteWithPoints(List<LatLng> wayPoints, List<RouteSegment> cacheSegs, int naviType, SpeedCallback callback);

    /**
     * 计算路线完成后的通知
     */
    public interface CalcCallback {
        /**
         * Registered through setCalcCallback; it receives a success flag together with a
         * NaviRoute.
         */
        public abstract void onCalculated(boolean succeed, NaviRoute route);
    }

    void setCalcCallback(CalcCallback callback);

    void showRoute(NaviRoute naviRoute, boolean isHistoryRoute);

    void hideRoute();

    void clearCache();

    boolean isCameraLocked();

    void setMapMoveEnable(boolean moveable);

    float getRouteLength(List<LatLng> lineList);

    void setCarOffset(int p0, int p1);

    void setRefreshInterval(int pInterval);

    void setNaviView(NaviViewListener naviViewListener);

    float getRouteLengthAt(List<LatLng> lineList, List<RouteSegment> cacheSegs, int index);

    void setRouteData(SegmentCallback callback);

    boolean isRerouting();

    void setRouteStatus(int status);

    // 移除地图界面
    void removeFromMap();

    void setNaviViewCallback(NaviViewCallback callback);

    void set3D(boolean is3D);

    void setAutoChooseNaviRoute(boolean auto);

    void setCarMarkerBitmap(CarMarkerIcon carMarkerIcon);

    void setCarMarkerZIndex(float zIndex);

    void setCrossingEnlargePictureEnable(boolean enabled);

    void setDestinationPosition(LatLng latLng);

    void setElectriEyesPictureEnable(boolean enabled);

    void setKeDaXunFei(boolean enabled);

    void setMapView(MapView pMapView);

    void setMarkerOvelayVisible(boolean visible);

    /**
     * Deprecated, but still abstract, so every implementation must still provide it.
     */
    @Deprecated
    void setMultipleRoutes(boolean multiple);

    void setNavigationLineMargin(int left, int right, int top, int bottom);

    void setNavigationLineWidth(int width);

    void setOffRouteEnable(boolean enable);

    boolean setPassPointNavMode(int mode);

    /**
     * Takes a NaviJsonResult, the same type that NaviSession.requestRoute returns.
     */
    void setRouteDownloader(NaviJsonResult pDownloader);

    void setStartPosition(NaviLocation mStartLocation);

    void setTestData(byte[] data);

    /**
     * Traffic comes in here as parsed TrafficResultJson, or as raw bytes through
     * setTrafficDataForPush.
     */
    void setTrafficData(TrafficResultJson json);

    void setTrafficDataForPush(byte[] data);

    void setTrafficForPushListener(TrafficPushListener trafficForPushListener);

    void setTtsListener(TtsListener mTtsListener);

    void setUseDefaultRes(boolean useDefaultRes);

    void setVehicle(String vehicle);

    void setWayPoints(List<LatLng> wayPoints);

    void simulateNavi();

    void startNavi();

    /**
     * Single-method callback, so it can be given as a lambda to requestRouteWithPoints.
     */
    interface SpeedCallback {
        void onSpeed(float speed);
    }

    void stopSimulateNavi();

    void updateDefaultPosition(LatLng latLng, float course);

    void zoomToLeftRoute(List<LatLng> pListPassed, List<RouteSegment> allSegs);

    void zoomToNaviRoute();

    void stopNavi();

    /**
     * Overload of zoomToLeftRoute that takes one more int argument.
     */
    void zoomToLeftRoute(List<LatLng> pListPassed, List<RouteSegment> allSegs, int i);

    void stopCalcuteRouteTask();

    String getVersion();
}
