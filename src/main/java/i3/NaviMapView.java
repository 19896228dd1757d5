/*
 * Contract for the view that draws navigation on a DidiMap. It binds to a map, places and styles
 * the car marker and locator, and draws, selects and highlights routes and their segments. It also
 * manages bubbles, tips, traffic, avoid-jam and destination elements, and drives the camera,
 * padding and overview modes. Callers work only through these methods and a few constants; the
 * four VEHICLE_STYLE_* values make up the VehicleStyle set.
 */
package i3;

import android.graphics.PointF;
import android.graphics.Rect;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.alpha.maps.internal.LableMarkerManager;
import com.didi.map.base.bubble.outroute.NavRouteAvoidInterInfo;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LatLngBounds;
import com.didi.navi.outer.navigation.NaviMissionListener;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import java.util.Map;

public interface NaviMapView {

    /**
     * These four values are the only ones allowed by the VehicleStyle annotation declared below.
     */
    int VEHICLE_STYLE_NORMAL = 1;
    int VEHICLE_STYLE_VDR = 2;
    int VEHICLE_STYLE_TUNNEL = 3;
    int VEHICLE_STYLE_GPSWEAK = 4;
    /**
     * Asset file name shared by implementations through the interface.
     */
    String NAVI_LOCATION_NAME = "navi_marker_location_new.png";
    int FLAG_SCALE_RED_GREEN_LIGHT = 15;

    void setMapGestureEnabled(boolean enabled);

    void setOnMapListener(DidiMap.MapEventListener l);

    void notifyTrafficDialogShow(long currentRouteId, boolean index);

    void naviMissionDialogShow(long currentRouteId);

    void naviMissionDialogDisMiss();

    void onDestroy();

    void setDidiMap(DidiMap map);

    /**
     * Unlike setDidiMap, this takes a flag that says whether the view is also added to the map.
     */
    void attachMap(DidiMap map, boolean addViewToMap);

    void removeFromMap();

    /**
     * Takes only left and top, while setCameraPadding takes all four sides in left, top, right,
     * bottom order.
     */
    void setMapPadding(int left, int top);

    void setCameraPadding(int left, int top, int right, int bottom);

    void setCarOnTop(boolean top);

    void setNaviFollow(boolean follow);

    void pause();

    void recenter();

    void resume();

    void setTrafficBarVisible(boolean visible);

    void refreshMap();

    void resetCamera();

    void refreshView();

    boolean isOverviewMode();

    void setRouteEditable(boolean editable);

    void setBubbleClickable(boolean enabled);

    void showDestination();

    void hideDestination();

    void setDestinationMarkerVisible(boolean visible);

    void setDestinationVisible(boolean visible);

    boolean isLocked();

    /** Whether the host view is ready to show the navigation's markers. */
    boolean isHostReady();

    /** Told the level the best view put the camera at. */
    void onLevelChanged(float level);

    boolean isMultiScreen();

    int getScreenCount();

    void setLocationListener(locating.LocationObserver listener);

    void setEventListener(locating.LocationObserver listener);

    void setCarIconVisible(boolean visible);

    void setCarIconData(byte[] data);

    void setCarMarkerVisible(boolean visible);

    /**
     * Takes two floats, offset then lenth, in that order.
     */
    void setCarOffset(float offset, float lenth);

    void set3D(boolean to3D);

    void setCompassEnabled(boolean enabled);

    /**
     * Takes a style int plus an enabled flag; getVehicleStyle returns a single int.
     */
    void setVehicleStyle(int style, boolean enabled);

    int getVehicleStyle();

    void setLandScapeView(boolean to);

    void setMapVisibility(boolean visible);

    void updateDefaultPosition(LatLng pos, float radius);

    void updateCarPosition(LatLng pos);

    LatLng getCarPosition();

    LatLng getMatchedPoint();

    List<Rect> getCollideRects();

    DidiMap getDidiMap();

    int getNaviBarHight();

    LatLngBounds getRouteBounds(List<LatLng> points);

    void setNaviEnabled(boolean enabled);

    void reset();

    void clearCarRoute();

    void clearCar();

    void setNaviMode(boolean enabled);

    void setAutoZoom(boolean autoZoom);

    void setRouteStyle(int style);

    void setTrafficVisible(boolean enabled);

    void setLaneEnabled(boolean naviLane);

    void setTrafficEnabled(boolean naviTraffic);

    void setBubblesVisible(boolean rightUp, LableMarkerManager.BubblesSwitch currentMode);

    void updateBubblesSwitch(boolean rightUp, LableMarkerManager.BubblesSwitch currentMode);

    void refreshBubbles();

    void setRouteSelectable(boolean selectable);

    /**
     * Takes the descriptor plus two separate flags: the channel flag first, then whether the ETA
     * label shows.
     */
    void updateRouteBubble(RoutePlanDescriptor routePlanDescriptor, boolean schannelFlag, boolean showEtaLabel);

    void selectRouteBubble(long selectedRouteId);

    void setNaviLineVisible(boolean visible);

    void selectRouteById(long routeId);

    /**
     * Argument order matters: first route id, then second.
     */
    void switchRoute(long firstRouteId, long secondRouteId);

    void setCarScale(float scale);

    void setRouteLines(List<LatLng> lanePoints, List<com.didi.map.outer.model.MapElement> arrows);

    void updateRoutePoints(List<LatLng> points);

    void setRouteSegments(List<sections.RouteSections.RouteSegment> segments);

    void addRouteSegments(List<sections.RouteSections.RouteSegment> segments);

    void setRouteNameVisible(boolean naviLine);

    void setRouteTrafficVisible(boolean color);

    void setRouteDashed(boolean dashed);

    void setRouteWidth(int width);

    void setArrowVisible(boolean arrow);

    void setNavigationLineWidth(int width);

    /**
     * Order is left, bottom, right, top, which differs from the camera padding order.
     */
    void setNavigationLineMargin(int marginLeft, int marginBottom, int marginRight, int marginTop);

    /**
     * Order here is up, left, right, down, which differs again from the margin method above.
     */
    void setNavigationLineMargin3DOffset(int offsetUp, int offsetLeft, int offsetRight, int offsetDown);

    void setTrafficGuideIconState(boolean on);

    /**
     * Takes one double, two bar points and a distance, in that order.
     */
    void setTrafficGuideBarn(double left, PointF leftBar, PointF rightBar, double dist);

    void setUseDefaultRes(boolean value);

    void setCarMarkerBitmap(com.didi.map.outer.model.BitmapIcon descriptor);

    void setCarMarkerZIndex(float zIndex);

    void setGuidelineDest(LatLng coor);

    boolean isNaviStarted();

    void setVisibleBounds(List<DidiMap.ViewBounds> navBounds, Rect cameraRect);

    /**
     * Returns an array, while updateRoutePoints takes a List.
     */
    LatLng[] getRoutePoints();

    void zoomToLeftRoute(List<LatLng> lanePoints, List<com.didi.map.outer.model.MapElement> arrows);

    void zoomToLeftRoute2D();

    void zoomToNaviRoute();

    /**
     * After the elements, the edges come as top, bottom, left, right.
     */
    void zoomAndOverview(List<com.didi.map.outer.model.MapElement> virtualRoad, int top, int bottom, int left, int right);

    void updateAvoidJamInfo(int pass, List<NavRouteAvoidInterInfo> infoList);

    void hideAvoidJamSelectRouteScene();

    void highLightAvoidJamMapLine(long routeId);

    void updateRouteAvoidIconState(long routeId, int state, boolean visible);

    void updateLocation(locating.NaviLocation loc);

    void setRoadNameEnabled(boolean isNaviMode);

    void setTollVisible(boolean toll);

    void setBubbleVisible(boolean bubbles);

    void setRoutesVisible(boolean routes);

    void setRouteVisibility(boolean align, boolean animate);

    boolean hasRoutes();

    int getRouteCount();

    void setTrafficLightVisible(boolean show);

    void drawRoute(List<LatLng> pointList, List<com.didi.map.outer.model.MapElement> arrows, int style);

    boolean isRouteDrawing();

    void setRouteLabelVisible(boolean visible);

    boolean isRouteSelected();

    void removeRoute(long selectedRouteId);

    List<com.didi.map.outer.model.MapElement> getRouteOverlays();

    void setRouteLabelsEnabled(boolean visible);

    void setRouteLocked(boolean f);

    void setRouteIndex(int index);

    void clearRouteLines();

    void setRoutesEnabled(boolean visible);

    void showRouteLines();

    void hideRouteLines();

    void clearBubbles();

    void clearAnimation();

    void startAnimation();

    void stopAnimation();

    boolean isFollowing();

    void stopNavi();

    LatLng getDefaultPosition();

    boolean isPointOnRoute(LatLng point);

    void setRouteGuideVisible(boolean show);

    void setAvoidJamEnabled(boolean enabled);

    /**
     * Takes the current route id, then the other route id, then an index.
     */
    void highlightRoute(long currentRouteId, long otherRouteId, int index);

    boolean isStyleSupported(int style);

    void hideTips();

    void showTip(String tipText);

    void setTipsEnabled(boolean showTips);

    boolean isAvoidJamMode();

    void notifyBigShow(boolean bigShow, float offset);

    com.didi.map.outer.model.RouteOverlay addRouteBubble(RoutePlanDescriptor routePlanDescriptor, boolean isSelected);

    void updateBubbles();

    void setScaleVisible(boolean visible);

    com.didi.map.outer.model.CarOverlay getCarOverlay();

    void setJamVisible(boolean jamVisible);

    void setNaviMissionListener(NaviMissionListener naviMissionListener);

    void setDestinationAOI(com.didi.map.outer.model.DestinationAoi destinationAoi);

    void setGuideInfo(NaviPoi desc, String English);

    /**
     * Maps each element to an Integer and adds a nearby-mode flag.
     */
    void setElementsInDestBestView(Map<com.didi.map.outer.model.MapElement, Integer> labelVisibleMap, boolean isNearyByMode);

    /**
     * The 3D variant takes w and h; setNaviFixingProportion2D takes x and y.
     */
    void setNaviFixingProportion(float w, float h);

    void setNaviFixingProportion2D(float x, float y);

    void setBubbleOnTop(boolean onTop);

    void setGuideLineVisible(boolean visible);

    void setLockCarEnabled(boolean enabled);

    void setOverviewEnabled(boolean enabled);

    void setNightMode(boolean enabled);

    void setCameraFollowEnabled(boolean enabled);

    void resetCarMarker();

    void clearRoutes();

    void refreshRoutes();

    void refreshCar();

    void resetView();

    com.didi.map.outer.model.OverlayMarker getCarMarker();

    void setRouteDistance(long routeId, int distance);

    /**
     * Implementations must return a layer, never null.
     */
    @NonNull
    layers.RouteLayer getRouteLayer();

    /**
     * Source retention means lint checks the allowed ints only at compile time; nothing checks
     * them at runtime.
     */
    @IntDef({VEHICLE_STYLE_NORMAL, VEHICLE_STYLE_VDR, VEHICLE_STYLE_TUNNEL, VEHICLE_STYLE_GPSWEAK})
    @Retention(RetentionPolicy.SOURCE)
    public @interface VehicleStyle {
    }

    /** The car locator: normal or not, its style (a VEHICLE_STYLE_* value) and whether its direction shows. */
    void setLocatorNormal(boolean normal);

    /**
     * Style and direction are set separately from the normal flag above.
     */
    void setLocatorStyle(int style);

    void setLocatorDirection(boolean shown);

    /**
     * Gives callers the view's display options object.
     */
    DisplayOptions getDisplayOptions();
}
