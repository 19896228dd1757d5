/*
 * Draws one order's route line and the car's marker on a navigation map, and moves the camera to
 * frame them. Settings such as colour, width, level and visibility are kept in fields and read
 * when addToMap draws. buildRouteOverlay only builds a NaviRoute; setRoute makes it the current
 * route. onLocationChanged snaps the car forward along that route using matchedIndex, which
 * setRoute, startNavi, resetRoute and clearSmoothState reset. A map must first be given through
 * addToMap or createDefaultPosition before anything is drawn or framed.
 */
package controller;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.CameraPosition;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LatLngBounds;
import com.didi.map.outer.model.Polyline;
import com.didi.map.outer.model.PolylineOptions;
import com.didi.map.outer.model.MapElement;
import com.didi.map.outer.model.BitmapDescriptor;
import com.didi.map.outer.model.MapMarker;

import java.util.ArrayList;
import java.util.List;

import ba.NaviLocation;
import ba.NavigationListener;
import ba.OrderBizInfo;
import e7.RouteData;
import navmodel.NaviRoute;
import z9.NaviPresenter;

/**
 * The passenger side's navigation overlay on one map: the order's route as a line, the car as a marker, and the
 * camera moves that frame them. The overlay exists from resetRoute until clearOverlay. While navigation runs, each
 * fix puts the car on the nearest route point at or after the last one matched.
 */
public class PassengerController {
    /**
     * The starting value of routeColor, used for lines until setRouteColor changes it.
     */
    public static final int DEFAULT_ROUTE_COLOR = 0xFF4BA36B;
    /**
     * Used whenever lineWidth is zero or negative, which it is until setNavigationLineWidth sets a
     * positive width.
     */
    public static final float DEFAULT_LINE_WIDTH = 12f;

    public final Context context;
    public NaviPresenter presenter;
    public MapView mapView;
    public DidiMap map;
    public NaviRoute route;
    public boolean offRoute;
    public Polyline routeLine;
    public MapMarker carMarker;
    public BitmapDescriptor carMarkerBitmap;
    /**
     * overlay is true from resetRoute until clearOverlay, running from startNavi until stopNavi,
     * and framed from the first camera move by frame until resetRoute.
     */
    public boolean overlay, running, framed;
    /**
     * carMarkerVisible starts false, so a marker made before setCarMarkerVisible(true) is hidden;
     * navOverlayVisible starts true and is applied to each new line.
     */
    public boolean navOverlayVisible = true, carMarkerVisible, useDefaultRes = true, markerOverlayVisible, routeEnabled, is3D;
    public boolean mapMoveEnable = true;
    public int routeColor = DEFAULT_ROUTE_COLOR, lineWidth, level;
    /**
     * The screen margins passed to calcLevel when framing; all four are zero until
     * setNavigationLineMargin is called.
     */
    public final Rect lineMargin = new Rect();
    public com.didi.navi.outer.json.RouteTrafficData trafficData;
    public byte[] trafficEventData;
    public String style;
    public OrderBizInfo orderBizInfo;
    public NavigationListener navListener;
    /**
     * The wall-clock time in ms at startNavi, which getNavigationTime subtracts from the current
     * time.
     */
    public long naviStartTime;
    /**
     * The index of the last matched route point. Matching never looks before it, so the car only
     * moves forward until something resets it to 0.
     */
    public int matchedIndex;

    public PassengerController(Context context) {
        this.context = context;
    }

    public void setPresenter(NaviPresenter presenter) {
        this.presenter = presenter;
    }

    public void setMapView(MapView mapView) {
        this.mapView = mapView;
    }

    /** Puts the car's marker at the place on the map. */
    public void createDefaultPosition(DidiMap map, LatLng point, float accuracy) {
        // A new marker replaces the carMarker reference; it is hidden or shown by the current
        // carMarkerVisible and added to the map unless already there.
        this.map = map;
        carMarker = new MapMarker(point);
        carMarker.setVisible(carMarkerVisible);
        putCarOnMap();
    }

    public void updateDefaultPosition(LatLng point, float accuracy) {
        // Does nothing until a marker exists; unlike onLocationChanged, it never creates one.
        if (carMarker != null) {
            carMarker.setPosition(point);
        }
    }

    public MapMarker getCarMarker() {
        return carMarker;
    }

    public LatLng getCarPosition() {
        return carMarker == null ? null : carMarker.getPosition();
    }

    public boolean hasOverlay() {
        return overlay;
    }

    /** Starts an empty overlay: no route, no line. */
    public void resetRoute() {
        // The car's marker stays on the map; only the line is removed, and matching restarts at
        // the first point.
        removeLine();
        route = null;
        matchedIndex = 0;
        framed = false;
        overlay = true;
    }

    public void setNavOverlayVisible(boolean visible) {
        navOverlayVisible = visible;
        // Applies at once to a line already drawn, and addToMap gives later lines the same flag.
        if (routeLine != null) {
            routeLine.setVisible(visible);
        }
    }

    public void setCarMarkerVisible(boolean visible) {
        carMarkerVisible = visible;
        // Applies at once to the current marker, and createDefaultPosition gives later markers the
        // same flag.
        if (carMarker != null) {
            carMarker.setVisible(visible);
        }
    }

    public void setUseDefaultRes(boolean useDefaultRes) {
        this.useDefaultRes = useDefaultRes;
    }

    public void setMarkerOvelayVisible(boolean visible) {
        markerOverlayVisible = visible;
    }

    /** Whether addToMap draws the route line. */
    public void setRouteEnabled(boolean enabled) {
        routeEnabled = enabled;
    }

    public void setRouteColor(int color) {
        routeColor = color;
    }

    public void set3D(boolean is3D) {
        this.is3D = is3D;
    }

    /** The screen margins the route is framed inside. */
    public void setNavigationLineMargin(int left, int top, int right, int bottom) {
        lineMargin.set(left, top, right, bottom);
    }

    public void setNavigationLineWidth(int width) {
        // A width of zero or less makes addToMap use DEFAULT_LINE_WIDTH.
        lineWidth = width;
    }

    /** The line's level on the map. */
    public void setLevel(int level) {
        this.level = level;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setTrafficData(com.didi.navi.outer.json.RouteTrafficData data) {
        trafficData = data;
    }

    public void setTrafficEventData(byte[] data) {
        trafficEventData = data;
    }

    public void setCarMarkerBitmap(BitmapDescriptor bitmap) {
        carMarkerBitmap = bitmap;
    }

    public void setOrderBizInfo(OrderBizInfo orderBizInfo) {
        this.orderBizInfo = orderBizInfo;
    }

    public void setNavListener(NavigationListener listener) {
        navListener = listener;
    }

    public void setMapMoveEnable(boolean enable) {
        mapMoveEnable = enable;
    }

    public void startNavi() {
        running = true;
        matchedIndex = 0;
        naviStartTime = System.currentTimeMillis();
    }

    public void stopNavi() {
        running = false;
    }

    public boolean isRunning() {
        return running;
    }

    /** Milliseconds since navigation started; 0 when it is not running. */
    public long getNavigationTime() {
        // For example, a start at 10000 ms read at 11500 ms gives 1500.
        return running ? System.currentTimeMillis() - naviStartTime : 0;
    }

    /** The route of the server's answer: its id, points and time. */
    public NaviRoute buildRouteOverlay(RouteData data) {
        // Only builds the object and does not make it current; data must not be null.
        NaviRoute naviRoute = new NaviRoute();
        naviRoute.routeId = data.routeid;
        naviRoute.routePoints = data.points;
        naviRoute.time = data.eta;
        return naviRoute;
    }

    public void setRoute(NaviRoute route, boolean isOffRoute) {
        // Compared by reference: passing the same object again keeps matching where it was, while
        // any other object restarts it at 0, even one with equal points.
        if (route != this.route) {
            matchedIndex = 0;
        }
        this.route = route;
        offRoute = isOffRoute;
    }

    /** Draws the route (when enabled) and the car on the map; the car starts at the route's start. */
    public void addToMap(DidiMap map, boolean isOffRoute) {
        this.map = map;
        offRoute = isOffRoute;
        // Removing the old line first keeps a repeated call from leaving two lines on the map.
        removeLine();
        List<LatLng> points = route == null ? null : route.getRoutePoints();
        // No line is drawn when the route is switched off, or the route is null or has no points.
        if (routeEnabled && points != null && !points.isEmpty()) {
            routeLine = map.addPolyline(new PolylineOptions().points(points).color(routeColor)
                    .width(lineWidth > 0 ? lineWidth : DEFAULT_LINE_WIDTH).level(level));
            routeLine.setVisible(navOverlayVisible);
        }
        // On a first call with a route, the marker is made at point 0. Otherwise an existing
        // marker is put back if the map lacks it, and with neither, nothing happens.
        if (carMarker == null && points != null && !points.isEmpty()) {
            createDefaultPosition(map, points.get(0), 0);
        } else {
            putCarOnMap();
        }
    }

    public void attachToMap(DidiMap map, boolean isOffRoute) {
        addToMap(map, isOffRoute);
    }

    /** Takes the line and the car off the map; the overlay keeps them. */
    public void removeFromMap() {
        removeLine();
        if (carMarker != null && map != null) {
            // The marker reference is kept, so a later addToMap puts the same marker back on the
            // map.
            map.map.remove(carMarker);
        }
    }

    public void clearOverlay() {
        removeFromMap();
        route = null;
        // The next addToMap with a route, or the next fix, makes a new marker.
        carMarker = null;
        overlay = false;
    }

    /** Draws the line again with the colour and width now set. */
    public void onResume() {
        // Does nothing unless a line is drawn now; if one is, the line and the car are put back
        // with the current settings.
        if (map != null && routeLine != null) {
            addToMap(map, offRoute);
        }
    }

    public void release() {
        // clearOverlay runs before map is set to null because it needs the map to take the marker
        // off.
        clearOverlay();
        stopNavi();
        map = null;
        mapView = null;
        navListener = null;
    }

    public boolean isRouteShown() {
        return routeLine != null && navOverlayVisible;
    }

    /** The map is attached and the overlay has not framed it yet. */
    public boolean isMapReady() {
        // Only resetRoute clears framed, so after one framing this stays false until the next
        // reset.
        return map != null && !framed;
    }

    public boolean isPointVisible(LatLng point) {
        if (point == null || map == null) {
            return false;
        }
        // Converts the point to the common LatLng type that the projection takes, then gets its
        // screen pixels.
        PointF p = map.map.getProjection().toScreenLocation(new com.didi.common.map.model.LatLng(point.latitude, point.longitude));
        // The edges count as on screen: x equal to the map's width is visible, and x of -1 is not.
        return p.x >= 0 && p.y >= 0 && p.x <= map.getWidth() && p.y <= map.getHeight();
    }

    /** The share of the points and markers that are on the screen (0 with none). */
    public double calcOverlapRatio(List<LatLng> points, List<MapElement> extras) {
        List<LatLng> all = withExtras(points, extras);
        if (all.isEmpty()) {
            return 0;
        }
        int shown = 0;
        for (LatLng p : all) {
            if (isPointVisible(p)) {
                shown++;
            }
        }
        // For example, three of four points on screen give 0.75; only extras that are markers with
        // a position are counted.
        return shown / (double) all.size();
    }

    /** Frames the rest of the route, its markers and the car. */
    public void zoomToLeftRoute(List<LatLng> points, List<MapElement> extras) {
        List<LatLng> all = withExtras(points, extras);
        // With no car, only the points and markers are framed; with none of those either, frame
        // does nothing.
        if (getCarPosition() != null) {
            all.add(getCarPosition());
        }
        frame(all);
    }

    /** Frames the car and the points. */
    public void zoomToCarRoute(List<LatLng> points) {
        zoomToLeftRoute(points, null);
    }

    public void zoomToNaviRoute() {
        if (route != null && route.getRoutePoints() != null) {
            // Frames the whole current route without the car; nothing happens when there is no
            // route or no point list.
            frame(new ArrayList<>(route.getRoutePoints()));
        }
    }

    /** Forgets the last matched route point, so the next fix is matched on the whole route. */
    public void clearSmoothState() {
        matchedIndex = 0;
    }

    /** Moves the car to the fix matched on the route (the fix itself without a route) and tells the listener. */
    public void onLocationChanged(NaviLocation location, int type, String msg) {
        LatLng fix = new LatLng(location.getLatitude(), location.getLongitude());
        LatLng place = fix;
        List<LatLng> points = route == null ? null : route.getRoutePoints();
        if (points != null && !points.isEmpty()) {
            int best = matchedIndex;
            // A linear scan from matchedIndex to the end looks for the point nearest the fix by
            // w7.LocationHelper.distanceBetween; the strict less-than keeps the earlier index on
            // ties.
            for (int i = matchedIndex; i < points.size(); i++) {
                if (w7.LocationHelper.distanceBetween(points.get(i), fix) < w7.LocationHelper.distanceBetween(points.get(best), fix)) {
                    best = i;
                }
            }
            // For example, with matchedIndex 2 and a fix nearest point 1 overall but nearest point
            // 3 among points 2 to 4, the car goes to point 3 and matchedIndex becomes 3.
            matchedIndex = best;
            place = points.get(best);
        }
        // With no marker yet but a map, a marker is made at the matched place; with neither, only
        // the listener is told.
        if (carMarker != null) {
            carMarker.setPosition(place);
        } else if (map != null) {
            createDefaultPosition(map, place, location.getAccuracy());
        }
        if (navListener != null) {
            // The listener gets the snapped place, not the raw fix.
            navListener.onLocationPointChanged(place);
        }
    }

    private void frame(List<LatLng> points) {
        // Returns early, leaving framed unchanged, when camera moves are off, no map is set, or
        // the list is empty.
        if (!mapMoveEnable || map == null || points.isEmpty()) {
            return;
        }
        LatLngBounds b = LatLngBounds.builder().include(points).build();
        // The centre is the middle of the bounds, so corners (30.0, 120.0) and (30.2, 120.4) give
        // (30.1, 120.2).
        LatLng center = new LatLng((b.southwest.latitude + b.northeast.latitude) / 2, (b.southwest.longitude + b.northeast.longitude) / 2);
        float zoom = map.calcLevel(center, points, null, 0, 0, lineMargin);
        map.moveCamera(new CameraPosition(center, zoom, 0, 0));
        framed = true;
    }

    private static List<LatLng> withExtras(List<LatLng> points, List<MapElement> extras) {
        // A fresh list, so adding the car in zoomToLeftRoute never changes the caller's list.
        List<LatLng> all = new ArrayList<>();
        if (points != null) {
            all.addAll(points);
        }
        if (extras != null) {
            for (MapElement e : extras) {
                if (e instanceof MapMarker && ((MapMarker) e).getPosition() != null) {
                    all.add(((MapMarker) e).getPosition());
                }
            }
        }
        return all;
    }

    private void putCarOnMap() {
        // The contains check keeps repeated addToMap calls, such as from onResume, from adding the
        // same marker twice.
        if (map != null && carMarker != null && !map.map.getElements().contains(carMarker)) {
            map.map.addElement(carMarker);
        }
    }

    private void removeLine() {
        if (routeLine != null) {
            routeLine.remove();
            // Setting the field to null lets isRouteShown and onResume see that no line is drawn.
            routeLine = null;
        }
    }
}
