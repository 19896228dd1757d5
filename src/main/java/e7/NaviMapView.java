/*
 * Contract for the map side of navigation. It attaches to a map and draws routes, alternative
 * routes, traffic and overlays. It also places the car marker and moves the camera. A
 * NaviPresenter is handed in through setPresenter, and route geometry comes in as RouteData, which
 * buildRouteOverlay turns into a NaviRoute. Many members match NaviController by name and
 * signature, for example showRoute, setZoom and zoomToLeftRoute.
 */
package e7;

import ba.NaviLocation;
import ba.NaviOptions;
import navmodel.NaviRoute;
import ba.OrderBizInfo;

import com.didi.map.core.point.DoublePoint;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.CarMarker;
import com.didi.map.outer.model.CarMarkerIcon;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.RouteSegment;
import com.didi.navi.outer.json.TrafficResultJson;

import java.util.List;

import z9.NaviBase;
import z9.NaviPresenter;

public interface NaviMapView extends NaviBase{

    void attachMap(DidiMap didiMap, boolean b);

    void setTextList(List<String> texts);

    // 获取导航车标
    CarMarker getCarMarker();

    LatLng getCarPosition();

    int getNaviBarHight();

    List<DoublePoint> getDoublePoints();

    void clearOverlays();

    boolean isOverlayVisible();

    void addToMap(DidiMap mapView,boolean ischeckAlready);

    void addCarMarker(DidiMap mapView, LatLng endPoint, float direction);

    void setCarMarkerVisible(boolean b);

    void setRouteVisible(boolean b);

    void setStartLocation(NaviLocation naviLocation);

    float getSegmentsLength(List<LatLng> lineList, List<RouteSegment> cacheSegs);

    void setLabel(String label);

    void setCarMarkerModel(CarMarkerIcon carMarkerIcon);

    void setFollowMode(boolean mIsHeadingUp);

    void setRouteLine(List<LatLng> latLngList);

    boolean isNearRoute(LatLng loc);

    void setNightMode(boolean isNightMode);

    void setOnMapLoadedListener(DidiMap.OnMapLoadedListener mapLoadedListener);

    boolean isRouteShown();

    void setOverviewEnable(boolean isOverviewEnable);

    /**
     * Returns the id as a long, while setRouteName takes the route id as a String along with an
     * int length.
     */
    long getRouteId();

    boolean hasRouteName(String name);

    void initMapView(MapView mapView);

    void setCompassEnable(boolean showCompass);

    void setOrderInfo(OrderBizInfo mOrderBiz);

    void setRouteName(String routeid, int length);

    void setRouteTitle(String routeTitle);

    // 刷新路线
    void refreshRoute();

    void setRouteNodes(List<LatLng> listLatLng);

    boolean isMapReady();

    // 设置地图缩放级别
    void setZoom(int level);

    // 重置路线
    void resetRoute();

    void showRoute(NaviRoute route,boolean isHistoryRoute);

    void hideRoute();

    void clearCache();

    boolean isCameraLocked();

    void setMapMoveEnable(boolean moveable);

    float getRouteLength(List<LatLng> lineList);

    void setNaviOptions(NaviOptions options);

    void setCarOffset(int p0, int p1);

    boolean isRunning();

    /**
     * Moves the camera to a point, given padding, a zoom level and a float duration.
     */
    void moveCamera(LatLng latLng, int padding, int level, float duration);

    /**
     * Turns a RouteData payload into a NaviRoute that can be shown on the map.
     */
    NaviRoute buildRouteOverlay(RouteData pRouteList);

    void onResume();

    /**
     * Takes the current route and a list of alternatives, so both can be drawn together.
     */
    void showAlternativeRoutes(NaviRoute currentRoute, List<NaviRoute> altRouteList);

    // 移除地图界面
    void removeFromMap();

    void set3D(boolean b);

    void setCarMarkerBitmap(CarMarkerIcon carMarkerIcon);

    void setMapView(MapView pMapView);

    void setMarkerOvelayVisible(boolean b);

    void setNavigationLineMargin(int left, int right, int top, int bottom);

    void setNavigationLineWidth(int width);

    void setTrafficData(TrafficResultJson json);

    /**
     * Takes raw bytes, unlike setTrafficData, which takes parsed JSON.
     */
    void setTrafficEventData(byte[] data);

    void setUseDefaultRes(boolean useDefaultRes);

    void simulateNavi();

    void startNavi();

    void stopNavi();

    void stopSimulateNavi();

    /**
     * Takes a position, a float named roadId and a segment end index.
     */
    void updateCarPosition(LatLng latLng, float roadId, int segEndIndex);

    void setPresenter(NaviPresenter pPresenter);

    /**
     * Deprecated but still abstract; updateCarPosition is the other way to move the car here.
     */
    @Deprecated
    void updateDefaultPosition(LatLng latLng, float course);

    void zoomToLeftRoute(List<LatLng> pListPassed, List<RouteSegment> allSegs);

    void zoomToNaviRoute();

    void setLevel(int level);

    void arriveDestination();
}
