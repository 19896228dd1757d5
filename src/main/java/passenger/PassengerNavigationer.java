/*
 * Drives a passenger-side map display through a controller made by a factory: a route line, a car
 * or position marker, and camera framing on a map view. A route reply from the server is rebuilt
 * from delta-coded points, paired with traffic segments and optional light points, and handed to
 * the controller, which returns the NaviRoute kept in route. Location updates go to the controller
 * only while it is running and the fix comes from GPS; otherwise they move a default position
 * marker. Settings are cached in fields and applied again whenever addNaviOverlay builds the
 * overlay. Automatic zoom is timed by a Handler: each gesture pushes back a delayed zoom runnable,
 * and scheduleZoomToRoute skips zooming soon after a gesture.
 */
package passenger;

import android.content.Context;
import android.os.Handler;

import navmodel.NaviRoute;

import com.didi.sdk.util.TextUtil;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MapTouchGestureListener;
import com.didi.map.outer.model.MapElement;
import com.didi.map.outer.model.MapMarker;
import com.didi.map.sdk.proto.passenger.DiffGeoPoints;
import com.didi.map.sdk.proto.passenger.DoublePoint;
import com.didi.map.sdk.proto.passenger.MapPassengeOrderRouteRes;
import com.didi.map.sdk.proto.passenger.RouteFeature;
import com.didi.map.sdk.proto.passenger.TrafficItem;
import com.didi.map.sdk.proto.passenger.TrafficLighInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PassengerNavigationer {
    public Context context = null;
    public MapView mapView = null;

    public controller.PassengerController passengerController = null;

    /**
     * Holds the last route the controller accepted in setRouteData; it stays null until then and
     * is not cleared when a later parse fails.
     */
    public NaviRoute route = null;
    /**
     * Zero means no colour was chosen, so addNaviOverlay leaves the controller's colour unchanged.
     */
    public int routeColor;

    public ArrayList<LatLng> previewPoints = null;

    public LatLng orderStartPoint;
    /**
     * Screen-centre proportions for the map anchor: 3D puts the centre at half width and three
     * quarters of the height, 2D and the reset value put it in the middle.
     */
    public static final float CENTER_X_3D = 0.5f;
    public static final float CENTER_2D = 0.5f;
    public static final float CENTER_Y_3D = 0.75f;
    public static final float RESET_CENTER_X = 0.5f;
    public static final float RESET_CENTER_Y = 0.5f;
    public boolean carSmoothEnable = false;
    public boolean useDefaultRes = true;
    public boolean navOverlayVisible = true;
    /**
     * new Handler() binds to the Looper of the constructing thread, so the object must be created
     * on a thread that has one, normally the main thread.
     */
    public Handler handler = new Handler();
    public int lineMarginLeft = 0, lineMarginTop = 0, lineMarginRight = 0, lineMarginBottom = 0;
    public boolean markerOverlayVisible = false;
    public boolean lineMarginSet = false;
    public int navLineType = 0;
    public int lineWidth = 0;
    /**
     * Read only once, when the object is built, from the mode value 1; later changes to the global
     * mode do not update it.
     */
    public boolean is3D = ba.NaviMapSettings.curNaviMapMODE == 1;
    public boolean useCurrentRoute = true;
    public com.didi.map.outer.model.BitmapDescriptor carMarkerBitmap = null;
    public ba.NaviLogger logListener = null;
    /**
     * The points and extra elements last used to frame the route; they are reused by the delayed
     * zoom, by zoomToCar and by the overlap check.
     */
    public List<LatLng> zoomRoutePoints = null;
    public List<MapElement> zoomRouteExtras = null;
    public boolean autoZoomEnabled = true;
    public OrderPresenter orderBundle = new OrderPresenter();
    public ba.NaviLocation lastLocation;
    /**
     * Zero until the first gesture, so the first scheduleZoomToRoute call after construction
     * always counts as long after a gesture.
     */
    public long lastGestureTime;
    /**
     * Posted with a delay after each gesture; it runs a forced zoom, so the autoZoomEnabled flag
     * does not block it.
     */
    public Runnable zoomToRouteRunnable = new Runnable() {
        @Override
        public void run() {
            logDebug("Pnavigationer zoomToLeftRouteRunnable zoomToLeftNaviRoute");
            handleZoomToRoute(true);
        }
    };

    /**
     * Listens to map touches only to learn when a gesture ends; every callback returns false, and
     * only onUp does any work.
     */
    public MapTouchGestureListener gestureListener = new MapTouchGestureListener() {

        @Override
        public boolean onDown(float x, float y) {
            return false;
        }

        @Override
        public boolean onUp(float x, float y) {
            onGesture();
            return false;
        }

        @Override
        public boolean onSingleTap(float x, float y) {
            return false;
        }

        @Override
        public boolean onDoubleTap(float x, float y) {
            return false;
        }

        @Override
        public boolean onFling(float x, float y) {
            return false;
        }

        @Override
        public boolean onScroll(float x, float y) {
            return false;
        }

        @Override
        public boolean onLongPress(float x, float y) {
            return false;
        }

        @Override
        public void onMapStable() {

        }

        // After a gesture ends, postpone the automatic zoom to the route
        public final void onGesture() {
            lastGestureTime = System.currentTimeMillis();
            if (x4.MapConfig.ZOOM_AMIN_START_DELAY_AFTERGESTURE > 0 && x4.MapConfig.BEST_BOUND_SWITCH) {
                if (handler != null) {
                    handler.removeCallbacks(zoomToRouteRunnable);
                    handler.postDelayed(zoomToRouteRunnable, x4.MapConfig.ZOOM_AMIN_START_DELAY_AFTERGESTURE);
                }
            } else {
                if (handler != null) {
                    handler.removeCallbacks(zoomToRouteRunnable);
                }
            }
        }
    };

    /**
     * Runs the logging and global setup with the application context, not the passed context, so a
     * short-lived Activity is not held there. passengerController is set here and is not null
     * after construction, which many methods below rely on without checking.
     */
    public PassengerNavigationer(Context context) {
        this.context = context;
        datawork.DataWorkLogger.init(context.getApplicationContext());
        ba.NavigationGlobal.context = context.getApplicationContext();
        passengerController = core.PassengerControllerFactory.create(this.context);
        passengerController.setPresenter(orderBundle);
    }

    /**
     * Zooms now only when the last gesture is more than the configured delay plus one second old.
     * For example, with a 3000 ms delay, a gesture 3500 ms ago gives 3500 > 4000 false and the
     * zoom is skipped, while one 5000 ms ago zooms. This call is not forced, so it still obeys
     * autoZoomEnabled.
     */
    public final void scheduleZoomToRoute() {
        if (!x4.MapConfig.BEST_BOUND_SWITCH) {
            return;
        }

        long diffGesture = System.currentTimeMillis() - lastGestureTime;
        if (diffGesture > x4.MapConfig.ZOOM_AMIN_START_DELAY_AFTERGESTURE + 1000) {
            handleZoomToRoute(false);
        } else {
            logDebug("Pnavigationer handleZoomToRoute2");
        }

    }

    /**
     * Passes isVisible false, so the marker is placed or moved but left hidden.
     */
    public final void showDefaultPosition(LatLng point, float gpsAccuarcyM) {
        applyDefaultPosition(point, gpsAccuarcyM, false);
    }

    /**
     * gps当前点展示
     */
    public final void applyDefaultPosition(LatLng point, float gpsAccuarcyM, boolean isVisible) {
        // Creates the position marker on the first call and only moves it on later calls. The
        // marker is fetched again afterwards because the create branch may have just built it. The
        // create branch needs mapView to be set.
        MapMarker marker = passengerController.getCarMarker();
        if (marker == null) {
            log("navigationer showDefaultPosition1,position ="
                    + (point == null ? " null " : point.toString()), true);
            passengerController.createDefaultPosition(mapView.getMap(), point, gpsAccuarcyM);
        } else {
            log("navigationer updateDefaultPosition2,position ="
                    + (point == null ? " null " : point.toString()), true);
            passengerController.updateDefaultPosition(point, gpsAccuarcyM);
        }

        marker = passengerController.getCarMarker();
        if (marker != null) {
            marker.setVisible(isVisible);
        }
    }


    /**
     * 增加默认marker
     */
    public final void addNaviOverlay() {
        // Returns early when an overlay already exists, so repeated calls are cheap and do not
        // reset a route being shown.
        if (passengerController.hasOverlay()) {
            log("--DidiPassengerNavigationer-addNaviOverlay1--hasOverlay is true,just return", true);
            return;
        }

        log("--DidiPassengerNavigationer-addNaviOverlay2--", true);
        // Resets the route first, then applies each cached setting so a new overlay looks the same
        // as the state set through the setters. The line margin is applied only after
        // setNavigationLineMargin has been called, so the controller's default margin is kept
        // otherwise.
        passengerController.resetRoute();
        passengerController.setNavOverlayVisible(navOverlayVisible);
        passengerController.setCarMarkerVisible(carSmoothEnable);
        passengerController.setUseDefaultRes(useDefaultRes);
        passengerController.setMarkerOvelayVisible(markerOverlayVisible);
        passengerController.setRouteEnabled(true);
        if (routeColor != 0){
            passengerController.setRouteColor(routeColor);
        }
        passengerController.set3D(is3D);
        if (lineMarginSet) {
            passengerController.setNavigationLineMargin(lineMarginLeft, lineMarginTop, lineMarginRight, lineMarginBottom);
        }
    }

    /**
     * Sets the screen-centre proportion from is3D, skipped in global mode 2 or when there is no
     * map, then starts the controller. It always returns true.
     */
    public boolean startNavigation() {
        logDebug("navigationer startNavi");
        if (mapView != null && mapView.getMap() != null && ba.NaviMapSettings.curNaviMapMODE != 2) {
            if (is3D) {
                logInfo("navigationer startNavi setMapScreenCenterProportion 3d");
                mapView.getMap().setMapScreenCenterProportion(CENTER_X_3D, CENTER_Y_3D);
            } else {
                logInfo("navigationer startNavi setMapScreenCenterProportion 2d");
                mapView.getMap().setMapScreenCenterProportion(CENTER_2D, CENTER_2D);
            }
        }
        passengerController.startNavi();
        return true;
    }

    public void stopNavigation() {
        logDebug("navigationer stopNavi");
        // Puts the screen centre back to the middle before stopping, under the same mode-2 and
        // null-map guards used at start.
        if (mapView != null && ba.NaviMapSettings.curNaviMapMODE != 2) {
            DidiMap map = mapView.getMap();
            if (map != null) {
                map.setMapScreenCenterProportion(RESET_CENTER_X, RESET_CENTER_Y);
            }
        }
        passengerController.stopNavi();
    }

    public void releaseOverlay() {
        if (this.passengerController != null) {
            this.passengerController.clearOverlay();
        }
    }

    public void removeOverlay() {
        passengerController.removeFromMap();
    }

    public void setTrafficData(com.didi.navi.outer.json.RouteTrafficData data) {
        if (passengerController != null) {
            passengerController.setTrafficData(data);
        }
    }

    public void setTrafficEventData(byte[] data) {
        if (passengerController != null) {
            passengerController.setTrafficEventData(data);
        }
    }

    public void setMapView(MapView mapView2) {
        // The controller gets the view before the field is set; most camera and marker methods
        // below need this call to have happened first.
        passengerController.setMapView(mapView2);
        this.mapView = mapView2;
    }

    public void setUseDefaultRes(boolean bodefault) {
        logDebug("navigationer setUseDefaultRes bodefault :" + bodefault);
        // Does nothing when the value is unchanged, so the controller is not called again for the
        // same value.
        if (bodefault == useDefaultRes) {
            return;
        }
        useDefaultRes = bodefault;
        passengerController.setUseDefaultRes(bodefault);
    }

    public void setCarMarkerBitmap(com.didi.map.outer.model.BitmapDescriptor bitmap) {
        logDebug("navigationer setCarMarkerBitmap");
        carMarkerBitmap = bitmap;
        passengerController.setCarMarkerBitmap(bitmap);
    }

    /**
     * Supplies order details to the controller. orderId is volatile so a value set on one thread
     * is seen by another thread that calls getBundle. It starts as an empty string.
     */
    public static class OrderPresenter implements z9.NaviPresenter {
        public volatile String orderId = "";

        public OrderPresenter() {
        }

        @Override
        public HashMap<String, Object> getBundle() {
            // Builds a new map on each call with the single key order_id, so callers never share
            // or change a stored map.
            HashMap<String, Object> bundle = new HashMap<>();
            bundle.put("order_id", orderId);
            return bundle;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }
    }

    public LatLng getRouteStartPoint() {
        // Returns the first route point, or null when there is no route or it has no points.
        if (route == null || route.getRoutePoints() == null || route.getRoutePoints().size() <= 0) {
            logDebug("navigationer getRouteStartPoint error");
            return null;
        }
        return route.getRoutePoints().get(0);
    }

    public LatLng getRouteFirstPoint() {
        // Like getRouteStartPoint, but it also returns null when the route id is empty.
        if (route == null || TextUtil.isEmpty(route.getRouteId()) || route.getRoutePoints() == null) {
            logDebug("navigationer getRouteFirstPoint return error 1");
            return null;
        }
        List<LatLng> routePoints = route.getRoutePoints();
        if (routePoints == null || routePoints.size() == 0) {
            logDebug("navigationer getRouteFirstPoint return error 2");
            return null;
        }
        return routePoints.get(0);
    }

    public LatLng getRouteDestPoint() {
        if (route == null || route.getRoutePoints() == null || route.getRoutePoints().size() <= 0) {
            logDebug("navigationer getRouteDestPoint error");
            return null;
        }
        // The last point is taken as the destination; for a single-point route this is the same
        // point as the start.
        return route.getRoutePoints().get(route.getRoutePoints().size() - 1);
    }

    public int getRouteTime() {
        // Returns -1 when no route has been set, so callers can tell that apart from a real time.
        if (route == null) {
            return -1;
        }
        return route.getTime();
    }

    public boolean setRouteDataAndFocus(MapPassengeOrderRouteRes data) {
        return setRouteData(data, true);
    }

    public NaviRoute getRoute() {
        return this.route;
    }

    /**
     * Returns false for null data, for missing or mismatched delta lists, or when the controller
     * gives back a route with no id or no points. In those cases route keeps its old value.
     */
    public boolean setRouteData(MapPassengeOrderRouteRes data, boolean isFocus) {
        if (data == null) {
            return false;
        }
        logDebug("navigationer setRouteData");
        DiffGeoPoints pointsData = data.routePoints;
        logDebug("navigationer pointsData:" + (pointsData == null));
        // Points are used only when there is at least one latitude delta and both delta lists have
        // the same length.
        if (pointsData != null && pointsData.dlats.size() > 0 && pointsData.dlats.size() == pointsData.dlngs.size()) {
            ArrayList<LatLng> points = new ArrayList<>();
            double a = 0.0;
            double o = 0.0;
            DoublePoint start = pointsData.base;
            if (start != null) {
                // The base values are in units of 1e-5 degree. Each delta below adds a hundredth
                // of such a unit. For example, a base latitude of 3990000 gives 39.9, and a delta
                // of 250 adds 2.5 to make 3990002.5, which is 39.900025.
                a = start.lat.floatValue();
                o = pointsData.base.lng.floatValue();
                LatLng point = new LatLng(a / 100000.0, o / 100000.0);
                points.add(point);
            }
            List<Integer> lats = pointsData.dlats;
            List<Integer> lngs = pointsData.dlngs;
            if (lats != null && lngs != null && lats.size() == lngs.size()) {
                // Deltas build on the running total, so each point is relative to the one before
                // it. If base is null, the total starts at zero and no base point is added.
                for (int i = 0; i < pointsData.dlats.size(); i++) {
                    a += pointsData.dlats.get(i).intValue() / 100.0;
                    o += pointsData.dlngs.get(i).intValue() / 100.0;
                    LatLng point = new LatLng(a / 100000.0, o / 100000.0);
                    points.add(point);
                }
            }
            List<TrafficItem> dtraffic = data.traffic;
            ArrayList<e7.TrafficSegment> trafficList = new ArrayList<>();
            if (dtraffic != null && !dtraffic.isEmpty()) {
                // Null traffic items are skipped. For the rest, the start and end coordinates are
                // copied as given, without the 1e5 scaling used for route points.
                for (TrafficItem trafficItem : dtraffic) {
                    e7.TrafficSegment traffic = new e7.TrafficSegment();
                    if (trafficItem != null) {
                        traffic.status = trafficItem.status;
                        traffic.startIndex = trafficItem.startIndex;
                        traffic.endIndex = trafficItem.endIndex;
                        traffic.startPoint = new LatLng(trafficItem.startPoint.lat.floatValue(), trafficItem.startPoint.lng.floatValue());
                        traffic.endPoint = new LatLng(trafficItem.endPoint.lat.floatValue(), trafficItem.endPoint.lng.floatValue());
                        trafficList.add(traffic);
                    }
                }
            }
            RouteFeature rf = data.rf;
            ArrayList<LatLng> lightPoints = new ArrayList<>();
            if (rf != null && rf.trafficLights != null && !rf.trafficLights.isEmpty()) {
                // Collects light positions, skipping null entries and entries without a point;
                // they reach the route data only when the toggle below is on.
                for (TrafficLighInfo light : rf.trafficLights) {
                    if (light != null && light.point != null) {
                        LatLng latLng = new LatLng(light.point.lat.floatValue(), light.point.lng.floatValue());
                        lightPoints.add(latLng);
                    }
                }
            }

            e7.RouteData routeData = new e7.RouteData();
            routeData.points = points;
            routeData.routeid = Long.toString(data.routeId.longValue());
            routeData.eta = data.eta;

            routeData.traffics = trafficList;
            if (x4.SctxToggles.isTrafficLightEnabled()) {
                routeData.lightList = lightPoints;
                routeData.isShowLight = true;
            }
            // The controller builds the overlay data and returns the route object; route is
            // replaced only if the returned route has an id and points.
            NaviRoute newRoute = passengerController.buildRouteOverlay(routeData);
            if (newRoute != null && !TextUtil.isEmpty(newRoute.getRouteId()) && newRoute.getRoutePoints() != null) {
                route = newRoute;
                if (isFocus) {
                    showNaviOverlay(false);
                }
                return true;
            }

            log("navigationer setRouteData error return", true);
            log("parseRouteData error, routeid(" + data.routeId
                    + "), eta(" + data.eta + ")", true);


            return false;
        }
        return false;
    }

    public void showNaviOverlay(boolean isOffRoute) {
        // When useCurrentRoute is false the route is only handed to the controller, with no
        // overlay set-up, drawing or zoom.
        if (!useCurrentRoute) {
            passengerController.setRoute(route, isOffRoute);
            return;
        }
        if (!passengerController.hasOverlay()) {
            log("!passengerController.hasOverlay() is true", true);
            addNaviOverlay();
            // A freshly built overlay does not get the car bitmap from addNaviOverlay, so the
            // cached bitmap is applied here again.
            if (carMarkerBitmap != null) {
                log("passengerController.setCarMarkerBitmap(mBitmapVehicle)", true);
                passengerController.setCarMarkerBitmap(carMarkerBitmap);
            }
        }

        if (mapView == null) {
            log("mapview == null ,return", true);
            return;
        }

        // With no route, a position marker is still placed, hidden: first at the order start
        // point, else at the last non-GPS location with its accuracy, else nothing is shown.
        if (route == null) {
            log("navigationer showNaviOverlay special", true);
            if (orderStartPoint != null) {
                showDefaultPosition(orderStartPoint, 0);
            } else {
                if (lastLocation != null) {
                    showDefaultPosition(new LatLng(lastLocation.getOrgLat(), lastLocation.getLongitude()), lastLocation.getOrgAcc());
                }
            }
            return;
        }
        passengerController.setRoute(route, isOffRoute);
        // An exception from adding the overlay is logged and swallowed, so the zoom and move
        // setting below still run.
        try {
            passengerController.addToMap(mapView.getMap(), isOffRoute);
        } catch (Exception e) {
            log("navigationer addToMap exception e:" + e.getMessage(), true);
        }
        log("Pnavigationer showNaviOverlay isoffroute=" + isOffRoute, true);
        // Reframes to the stored zoom data, which may be null if setZoomRouteData or zoomToRoute
        // was never called.
        zoomToRoute(zoomRoutePoints, zoomRouteExtras);
        passengerController.setMapMoveEnable(x4.MapConfig.BEST_BOUND_SWITCH);
        log("PassengerController history and current routes paints refreshing, IsEraseLine(" + String.valueOf(x4.MapConfig.BEST_BOUND_SWITCH) + ")", true);
    }

    public LatLng getCarPosition() {
        return passengerController.getCarPosition();
    }

    public void zoomToCar() {
        // Cancels any delayed route zoom so it does not override the car framing just asked for.
        if (handler != null) {
            handler.removeCallbacks(zoomToRouteRunnable);
        }
        passengerController.zoomToCarRoute(zoomRoutePoints);
    }

    /**
     * Cancels the pending delayed zoom and stores the given data, so later delayed, car and
     * overlap zooms use the same points.
     */
    public void zoomToRoute(List<LatLng> points, List<MapElement> extras) {
        if (handler != null) {
            handler.removeCallbacks(zoomToRouteRunnable);
        }
        logDebug("Pnavigationer zoomToLeftNaviRoute");
        this.zoomRoutePoints = points;
        this.zoomRouteExtras = extras;
        passengerController.zoomToLeftRoute(points, extras);
    }

    public void zoomToNaviRoute() {
        passengerController.zoomToNaviRoute();
    }

    public void setRouteColor(int color){
        this.routeColor = color;
        passengerController.setRouteColor(routeColor);
    }

    /**
     * Stores the framing data without moving the camera; it is used on the next zoom.
     */
    public void setZoomRouteData(List<LatLng> points, List<MapElement> extras) {
        this.zoomRoutePoints = points;
        this.zoomRouteExtras = extras;
    }

    public void setAutoZoomEnabled(boolean autoZoomEnabled) {
        this.autoZoomEnabled = autoZoomEnabled;
    }

    public boolean isAutoZoomEnabled() {
        return autoZoomEnabled;
    }

    /**
     * Expects setMapView to have been called, since mapView is used without a null check. When the
     * route is shown, it zooms to the car if forced, if the car is visible or if the map is ready.
     * Otherwise it zooms to the route if forced or if isRouteOverlapping is true. A forced call
     * ignores autoZoomEnabled; other calls zoom only when it is true.
     */
    public void handleZoomToRoute(boolean compulsion) {
        if (mapView.getMap() == null || !passengerController.hasOverlay()) {
            logDebug("Pnavigationer handleZoomToRoute");
            return;
        }

        if (passengerController.isRouteShown()) {
            if (compulsion || (passengerController.isPointVisible(getCarPosition()) || passengerController.isMapReady())) {
                logDebug("Pnavigationer handleZoomToRoute zoomToCar");
                if (compulsion) {
                    zoomToCar();
                } else {
                    if (autoZoomEnabled) {
                        zoomToCar();
                    }

                }
            }
        } else {
            boolean isOverlap = false;
            isOverlap = isRouteOverlapping();
            if (compulsion || isOverlap) {
                logDebug("Pnavigationer handleZoomToRoute will zoomToRoute");
                if (compulsion) {
                    zoomToRoute(zoomRoutePoints, zoomRouteExtras);
                } else {
                    if (autoZoomEnabled) {
                        zoomToRoute(zoomRoutePoints, zoomRouteExtras);
                    }

                }
            }

        }
    }

    /**
     * True when the map reports ready, false when there is no overlay, and otherwise true only
     * when the overlap ratio is above one half; for example, 0.5 gives false and 0.6 gives true.
     */
    public final boolean isRouteOverlapping() {
        boolean isOverlap = false;
        if (passengerController.isMapReady()) {
            isOverlap = true;
        } else if (!passengerController.hasOverlay()) {
            isOverlap = false;
        } else {
            // 0.5 以上重叠认为有效
            isOverlap = passengerController.calcOverlapRatio(zoomRoutePoints, zoomRouteExtras) > 0.5;
        }
        return isOverlap;
    }

    public void setNaviStyle(String style) {
        passengerController.setStyle(style);
    }

    /**
     * Both listener methods need mapView to be set. Removing and adding the same listener object
     * keeps registration paired.
     */
    public void removeGestureListener() {
        DidiMap map = mapView.getMap();
        if (map != null) {
            map.removeMapGestureListener(gestureListener);
        }
    }

    public void addGestureListener() {
        DidiMap map = mapView.getMap();
        if (map != null) {
            map.addMapGestureListener(gestureListener);
        }
    }

    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
        passengerController.setNavigationLineWidth(lineWidth);
    }

    /**
     * Marks the margin as set, so addNaviOverlay applies it again to any overlay built later.
     */
    public void setNavigationLineMargin(int left, int top, int right, int bottom) {
        this.lineMarginLeft = left;
        this.lineMarginTop = top;
        this.lineMarginRight = right;
        this.lineMarginBottom = bottom;
        this.lineMarginSet = true;
        passengerController.setNavigationLineMargin(left, top, right, bottom);
    }

    public void setNavLineType(int type) {
        this.navLineType = type;
        passengerController.setLevel(type);
    }

    public void setNavOverlayVisible(boolean visible) {
        logDebug("navigationer setNavOverlayVisible visible:" + visible);
        // Like setUseDefaultRes, it skips the controller call when the value is unchanged.
        if (visible == navOverlayVisible) {
            return;
        }

        navOverlayVisible = visible;
        passengerController.setNavOverlayVisible(visible);
    }

    public void setCarSmoothEnable(boolean boSmoothCar) {
        logDebug("navigationer setCarSmoothEnable boSmoothCar :" + boSmoothCar);
        carSmoothEnable = boSmoothCar;
        passengerController.setCarMarkerVisible(boSmoothCar);
    }

    public long getNavigationTime() {
        return passengerController.getNavigationTime();
    }

    public void setUseCurrentRoute(boolean useCurrentRoute) {
        this.useCurrentRoute = useCurrentRoute;
    }

    /**
     * Always stores the point, but shows the hidden marker there only if an overlay exists, no
     * route is set and mapView is set; otherwise showNaviOverlay uses it later.
     */
    public void setOrderStartPosition(LatLng point) {
        log("navigationer setOrderStartPosition, position =" + (point != null ? point.toString() : "point = null"), true);
        this.orderStartPoint = point;
        if (passengerController.hasOverlay() && route == null && mapView != null && orderStartPoint != null) {
            showDefaultPosition(point, 0);
        }
    }

    public MapMarker getCarMarker() {
        if (passengerController != null) {
            return passengerController.getCarMarker();
        } else {
            return null;
        }
    }

    public void moveCameraToCar() {
        MapView mapView = this.mapView;
        // Each guard returns quietly, so the call does nothing before an overlay, a map or a car
        // position exists. The camera is also left alone in global mode 2.
        if (!passengerController.hasOverlay()) {
            return;
        }

        if (mapView == null) {
            return;
        }

        if (mapView.getMap() == null) {
            return;
        }
        LatLng carPos = passengerController.getCarPosition();
        if (carPos == null) {
            return;
        }
        if (ba.NaviMapSettings.curNaviMapMODE != 2) {
            mapView.getMap().updateCamera(com.didi.map.outer.map.CameraUpdateFactory.newLatLng(carPos));
        }
    }

    /**
     * 设置订单id
     **/
    public void setOrderId(String orderId) {
        if (orderBundle != null) {
            orderBundle.setOrderId(orderId);
        }
    }

    public void setOrderBizInfo(ba.OrderBizInfo orderBizInfo) {
        passengerController.setOrderBizInfo(orderBizInfo);
    }

    public void onResume() {
        if (passengerController != null) {
            passengerController.onResume();
        }
    }

    public void setMarkerOverlayVisible(boolean markerOverlayVisible) {
        this.markerOverlayVisible = markerOverlayVisible;
        passengerController.setMarkerOvelayVisible(markerOverlayVisible);
    }

    /**
     * Takes the overlay off the map first, then stops navigation and resets the screen centre, and
     * clears the overlay last. The controller itself is released only by releaseNavi.
     */
    public void destroy() {
        removeOverlay();
        stopNavigation();
        releaseOverlay();
    }

    public void releaseNavi() {
        if (passengerController != null) {
            passengerController.release();
        }
    }

    /**
     * logDebug and log send level 1 to the listener, and logInfo sends level 2. Only log with
     * control set to true also writes to DataWorkLogger.
     */
    public void logDebug(String msg) {
        log(msg, false);
    }

    public void logInfo(String msg) {
        dispatchLog(2, msg);
    }

    public void log(String msg, boolean control) {

        dispatchLog(1, msg);
        if (control) {
            datawork.DataWorkLogger.logPassenger(msg);
        }
    }

    public void dispatchLog(int mode, String msg) {
        if (logListener != null) {
            logListener.onLog(mode, msg);
        }

    }


    public void setLogListener(ba.NaviLogger listener) {
        logListener = listener;
    }

    public void setMapOverlay(DidiMap map, boolean isOffRoute) {
        if (passengerController != null) {
            passengerController.attachToMap(map, isOffRoute);
        }
    }

    public void setNavListener(ba.NavigationListener listener) {
        if (passengerController != null) {
            passengerController.setNavListener(listener);
        }
    }

    /**
     * Null locations are logged and ignored. While the controller is not running, each location
     * builds the overlay if needed, shows the marker and is kept as lastLocation. While it is
     * running, GPS fixes go to the controller after its smoothing state is cleared, and
     * lastLocation is reset to null. Non-GPS fixes are handled as in the not-running case. Each
     * branch ends with a zoom attempt that is limited by the gesture check.
     */
    public void onLocationChanged(ba.NaviLocation location, int type, String msg) {
        if (location == null) {
            log("--DidiPassengerNavigationer-onLocationChanged1--location == null,just return", true);
            return;
        }

        if (!passengerController.isRunning()) {
            addNaviOverlay();
            if (mapView != null) {
                log("--DidiPassengerNavigationer-onLocationChanged2-isNavigation() is false", true);
                lastLocation = location;
                applyDefaultPosition(new LatLng(location.getOrgLat(), location.getLongitude()), location.getOrgAcc(), true);
                scheduleZoomToRoute();
            }
        } else {
            // While navigating, only GPS-sourced fixes go to the controller; other fixes just move
            // the default marker.
            if (location.isFromGps()) {
                if (passengerController != null) {
                    passengerController.clearSmoothState();
                    log("--DidiPassengerNavigationer-onLocationChanged3--location.isFromGps() is true--", true);
                    passengerController.onLocationChanged(location, type, msg);
                }
                scheduleZoomToRoute();
                lastLocation = null;
            } else {
                addNaviOverlay();
                if (mapView != null) {
                    lastLocation = location;
                    log("--DidiPassengerNavigationer-onLocationChanged4--", true);
                    applyDefaultPosition(new LatLng(location.getOrgLat(), location.getLongitude()), location.getOrgAcc(), true);
                }
                scheduleZoomToRoute();
            }
        }
    }
}
