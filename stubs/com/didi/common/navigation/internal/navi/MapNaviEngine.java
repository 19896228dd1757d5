// Stand-in for the map vendor's navigation engine bound to one map (h0.NaviEngine, an outside engine): the order's points make the route, the driver sits on it, distance and time left are worked out along it, and zooming puts the map's camera over the route's points.
package com.didi.common.navigation.internal.navi;

import com.didi.common.map.Map;
import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.CameraUpdateFactory;
import com.didi.common.map.model.CarMarker;
import com.didi.common.map.model.LatLng;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import d0.NavLogger;
import f0.AttachRouteCallback;
import f0.RouteChangeCallback;
import f0.RoutePassPointInfoCallback;
import f0.RoutePersonalCallback;
import h0.NaviEngine;
import w.ZoomPointElement;

public class MapNaviEngine implements NaviEngine {
    /** Speed assumed for the time left, in metres per second (36 km/h). */
    private static final double SPEED = 10;

    private final Map map;
    private final Navigator navigator;
    private final CarMarker carMarker = new CarMarker();
    private final List<LatLng> route = new ArrayList<>();
    private List<LatLng> zoomPoints = new ArrayList<>();
    private String countryId;
    private String orderId;
    private long routeId;
    private int orderStage;
    private int parseRet = -1;
    private boolean autoZoom = true;
    private boolean shown = true;

    public MapNaviEngine(Map map, String countryId) {
        this.map = map;
        this.navigator = new Navigator(map);
        this.countryId = countryId;
    }

    @Override public void destroy() { route.clear(); shown = false; }

    @Override public void setOrderRouteResponse(byte[] pbEncodedBytes) { setOrderRouteResponse(pbEncodedBytes, true); }

    @Override public void setOrderRouteResponse(byte[] pbEncodedBytes, boolean encoded) {
        parseRet = pbEncodedBytes != null && pbEncodedBytes.length > 0 ? 0 : -1;
    }

    @Override public byte[] getOrderRouteRequest() {
        if (orderId == null) {
            return new byte[0];
        }
        StringBuilder sb = new StringBuilder(orderId);
        for (LatLng p : route) {
            sb.append(';').append(p.latitude).append(',').append(p.longitude);
        }
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override public void setPsgBizType(int psgBizType) { }
    @Override public int getOrderRouteParseRet() { return parseRet; }
    @Override public void setNavigationLineMargin(int left, int top, int right, int bottom) { map.setPadding(left, top, right, bottom); }

    /** Puts the camera over the middle of the points, zoomed so that their span fits. */
    @Override public void zoomToNaviRoute(List<LatLng> pointList) {
        if (pointList == null || pointList.isEmpty()) {
            return;
        }
        double minLat = 90, maxLat = -90, minLng = 180, maxLng = -180;
        for (LatLng p : pointList) {
            minLat = Math.min(minLat, p.latitude);
            maxLat = Math.max(maxLat, p.latitude);
            minLng = Math.min(minLng, p.longitude);
            maxLng = Math.max(maxLng, p.longitude);
        }
        double span = Math.max(maxLat - minLat, maxLng - minLng);
        float zoom = span <= 0 ? 18f : (float) Math.max(3, Math.min(18, Math.log(360 / span) / Math.log(2)));
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng((minLat + maxLat) / 2, (minLng + maxLng) / 2), zoom));
    }

    @Override public void zoomToNaviRoute() { zoomToNaviRoute(zoomPoints.isEmpty() ? route : zoomPoints); }
    @Override public void zoomToNaviRoute(List<LatLng> pointList, List<ZoomPointElement> list) { zoomToNaviRoute(pointList); }
    @Override public void setAutoZoomToNaviRoute(boolean enable) { autoZoom = enable; }
    @Override public boolean isAutoZoomToNaviRoute() { return autoZoom; }
    @Override public void setProductId(String productId) { }
    @Override public void setRoutePassPointInfoCallback(RoutePassPointInfoCallback callback) { }
    @Override public void setGlobal(boolean enabled) { }
    @Override public void setRouteChangeCallback(RouteChangeCallback callback) { }

    @Override public void setOrderProperty(String orderId, int phoneBizType, int recBizType, LatLng depPoint, LatLng desPoint, LatLng drvPoint, String token, long disDistance, String routeId, String sessonId) {
        setOrderProperty(orderId, phoneBizType, recBizType, depPoint, desPoint, drvPoint, token, disDistance, routeId);
    }

    @Override public void setOrderProperty(String orderId, int phoneBizType, int recBizType, LatLng depPoint, LatLng desPoint, LatLng drvPoint, String token, long disDistance, String routeId, String sessonId, String mmuMsg) {
        setOrderProperty(orderId, phoneBizType, recBizType, depPoint, desPoint, drvPoint, token, disDistance, routeId);
    }

    @Override public void setOrderProperty(String orderId, int phoneBizType, int recBizType, LatLng depPoint, LatLng desPoint, LatLng drvPoint, String token, long disDistance, String routeId) {
        try {
            this.routeId = routeId == null ? 0 : Long.parseLong(routeId);
        } catch (NumberFormatException e) {
            this.routeId = 0;
        }
        setOrderProperty(orderId, phoneBizType, recBizType, depPoint, desPoint, drvPoint, token, disDistance);
    }

    /** The route runs from the driver through the pick-up to the destination; with a pick-up the order is at stage 1 (to the passenger), else 2. */
    @Override public void setOrderProperty(String orderId, int phoneBizType, int recBizType, LatLng depPoint, LatLng desPoint, LatLng drvPoint, String token, long disDistance) {
        this.orderId = orderId;
        route.clear();
        for (LatLng p : new LatLng[]{drvPoint, depPoint, desPoint}) {
            if (p != null) {
                route.add(p);
            }
        }
        orderStage = depPoint != null ? 1 : 2;
        navigator.setRoutePoints(route);
        navigator.updateLocation(drvPoint);
        carMarker.position = navigator.getCarPosition();
        if (autoZoom) {
            zoomToNaviRoute();
        }
    }

    @Override public void setRoutePersonalCallback(RoutePersonalCallback callback) { }
    @Override public long getCurrentRouteId() { return routeId; }
    @Override public String getSubBubbleInfo() { return ""; }
    @Override public void onPause() { }
    @Override public void onResume() { }
    @Override public void show() { shown = true; }
    @Override public void hide() { shown = false; }
    @Override public boolean isShown() { return shown; }
    @Override public void setCarAnimateDuration(int durationInMs) { }
    @Override public void setCarMarkerBitmap(BitmapDescriptor bitmapDescriptor) { carMarker.icon = bitmapDescriptor; }
    @Override public LatLng getCurrentDriverPosition() { return navigator.getCarPosition(); }
    @Override public void setNavLogger(NavLogger navLogger) { }
    @Override public void setClientVersion(String clientVersion) { }
    @Override public void setGlobalOmegaHashMapParams(java.util.Map<String, Object> params) { }
    @Override public void setDebugUrls(boolean debugUrls) { }

    /** Metres from the driver along the route to its end. */
    @Override public int getLeftDistance() {
        LatLng from = navigator.getCarPosition();
        double sum = 0;
        for (int i = 1; i < route.size(); i++) {
            sum += metres(i == 1 && from != null ? from : route.get(i - 1), route.get(i));
        }
        return (int) Math.round(sum);
    }

    @Override public int getLeftEta() { return (int) Math.round(getLeftDistance() / SPEED); }
    @Override public int getOrderStage() { return orderStage; }
    @Override public void setZoomPoints(List<LatLng> pointList) { zoomPoints = pointList == null ? new ArrayList<>() : new ArrayList<>(pointList); }
    @Override public void setZoomPointsElements(List<LatLng> pointList, List<ZoomPointElement> elementList) { setZoomPoints(pointList); }
    @Override public CarMarker getCarMarker() { return carMarker; }
    @Override public void setCountryId(String countryId) { this.countryId = countryId; }
    @Override public void setEraseHistoryTrack(boolean needErase) { }
    @Override public void setAttachRouteCallback(AttachRouteCallback callback) { }
    @Override public void setTrafficDownloaderEnabled(boolean enabled) { }

    private static double metres(LatLng a, LatLng b) {
        double r = Math.PI / 180;
        double dLat = (b.latitude - a.latitude) * r;
        double dLng = (b.longitude - a.longitude) * r;
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(a.latitude * r) * Math.cos(b.latitude * r) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
