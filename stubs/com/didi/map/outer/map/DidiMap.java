// Stand-in for the navigation map SDK's map (com.didi.map.outer.map, an outside map renderer): a second API over the one
// in-memory map (com.didi.common.map.Map and its EmptyMap), so polygons, lines and the camera land on the same store.
package com.didi.map.outer.map;

import android.util.DisplayMetrics;

import com.didi.common.map.Map;
import com.didi.common.map.model.CameraUpdateFactory;
import com.didi.map.outer.model.LatLngBounds;

public class DidiMap {
    public final Map map;

    public DidiMap(Map map) {
        this.map = map;
    }

    /** Adds a polygon. */
    public com.didi.map.outer.model.Polygon addPolygon(com.didi.map.outer.model.PolygonOptions options) {
        com.didi.map.outer.model.Polygon polygon = new com.didi.map.outer.model.Polygon(map, options);
        map.addElement(polygon);
        return polygon;
    }

    /** Told when a marker is tapped; true when the tap is consumed. */
    public interface OnMarkerClickListener {
        boolean onMarkerClick(com.didi.map.outer.model.Marker marker);
    }

    /** Told when a collision marker is tapped or touched; true when consumed. */
    public interface OnCollisionMarkerClickListener {
        boolean onMarkerClick(com.didi.map.outer.model.CollisionMarker marker);

        boolean onMarkerTouch(com.didi.map.outer.model.CollisionMarker marker, float x, float y);
    }

    /** Centres the camera on the bounds at the largest zoom (256 px Web-Mercator tiles) that shows them whole. */
    public void zoomToSpan(LatLngBounds bounds) {
        DisplayMetrics metrics = map.getContext().getResources().getDisplayMetrics();
        double dx = (bounds.northeast.longitude - bounds.southwest.longitude) / 360.0;
        double dy = worldY(bounds.southwest.latitude) - worldY(bounds.northeast.latitude);
        double zx = dx > 0 ? Math.log(metrics.widthPixels / (256.0 * dx)) / Math.log(2) : 20;
        double zy = dy > 0 ? Math.log(metrics.heightPixels / (256.0 * dy)) / Math.log(2) : 20;
        float zoom = (float) Math.min(20, Math.min(zx, zy));
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new com.didi.common.map.model.LatLng(
                (bounds.northeast.latitude + bounds.southwest.latitude) / 2,
                (bounds.northeast.longitude + bounds.southwest.longitude) / 2), zoom));
    }

    private static double worldY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    /** A screen rectangle the camera keeps clear (navigation API; only passed on). */
    public static class ViewBounds {
    }

    /** Gives the car marker's info window (navigation API; only passed on). */
    public interface InfoWindowAdapter {
    }

    /** Told when the map has loaded (navigation API; only passed on). */
    public interface OnMapLoadedListener {
    }

    /** Told of the map's touch events. */
    public interface MapEventListener {
    }

    /** Adds a line. */
    public com.didi.map.outer.model.Polyline addPolyline(com.didi.map.outer.model.PolylineOptions options) {
        com.didi.map.outer.model.Polyline line = new com.didi.map.outer.model.Polyline(map, options);
        map.addElement(line);
        return line;
    }

    /** The camera's zoom level, whole. */
    public int getScaleLevel() {
        return (int) map.getCameraPosition().zoom;
    }

    private final com.didi.map.base.bubble.BubbleManager bubbles = new com.didi.map.base.bubble.BubbleManager();

    /** The map's bubbles. */
    public com.didi.map.base.bubble.BubbleManager getBubbleManager() {
        return bubbles;
    }

    /** Adds a marker as the options give it. */
    public com.didi.map.outer.model.Marker addMarker(com.didi.map.outer.model.MarkerOptions options) {
        com.didi.map.outer.model.Marker marker = new com.didi.map.outer.model.Marker(map, options.icon == null ? null : options.icon.source, options.position);
        marker.setAnchor(options.anchorU, options.anchorV);
        marker.setZIndex((int) options.zIndex);
        marker.setVisible(options.visible);
        return marker;
    }

    MapView mapView;

    public MapView getMapView() {
        if (mapView == null) {
            mapView = new MapView(map.getContext());
            mapView.map = this;
        }
        return mapView;
    }

    public com.didi.map.outer.model.CameraPosition getCameraPosition() {
        com.didi.common.map.model.CameraPosition c = map.getCameraPosition();
        return new com.didi.map.outer.model.CameraPosition(new com.didi.map.outer.model.LatLng(c.target.latitude, c.target.longitude), (float) c.zoom, c.tilt, c.bearing);
    }

    public int getZoomLevel() {
        return getScaleLevel();
    }

    public int getWidth() {
        return map.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public int getHeight() {
        return map.getContext().getResources().getDisplayMetrics().heightPixels;
    }

    /** Where the place is on the screen. */
    public android.graphics.Point toScreentLocation(com.didi.map.core.point.GeoPoint point) {
        android.graphics.PointF p = map.getProjection().toScreenLocation(new com.didi.common.map.model.LatLng(point.latitudeE6 / 1e6, point.longitudeE6 / 1e6));
        return new android.graphics.Point(Math.round(p.x), Math.round(p.y));
    }

    /** The renderer's labels keyed by place ("lng,lat"); removing drops the key. */
    public final java.util.Set<String> latLngIds = new java.util.HashSet<>();

    public void removeByLatLngId(String id) {
        latLngIds.remove(id);
    }

    /** Told of each camera move. */
    public interface OnCameraChangeListener {
        void onCameraChange(com.didi.map.outer.model.CameraPosition position);
    }

    private Runnable cameraRelay;

    /** Sets (null: clears) the one camera listener. */
    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        map.removeCameraChangeListener(cameraRelay);
        cameraRelay = listener == null ? null : () -> listener.onCameraChange(getCameraPosition());
        if (cameraRelay != null) {
            map.addCameraChangeListener(cameraRelay);
        }
    }

    public final java.util.List<com.didi.map.outer.model.MapGestureListener> gestureListeners = new java.util.ArrayList<>();

    public void addMapGestureListener(com.didi.map.outer.model.MapGestureListener listener) {
        gestureListeners.add(listener);
    }

    public void removeMapGestureListener(com.didi.map.outer.model.MapGestureListener listener) {
        gestureListeners.remove(listener);
    }

    /** The x the navigation draws the car at: the view's middle. */
    public int getViewCenterX() {
        return getWidth() / 2;
    }

    /** The largest level (at most 20) at which the places fit the view inside the margins (bottom: unused). */
    public float calcLevel(com.didi.map.outer.model.LatLng car, java.util.List<com.didi.map.outer.model.LatLng> points,
                           java.util.List<android.util.Pair<com.didi.map.outer.model.LatLng, android.graphics.RectF>> markers,
                           float angle, float offset, android.graphics.Rect margins) {
        double w = Math.max(1, getWidth() - margins.left - margins.right), h = Math.max(1, getHeight() - margins.top);
        double minX = worldX(car.longitude), maxX = minX, minY = worldY(car.latitude), maxY = minY;
        java.util.List<com.didi.map.outer.model.LatLng> all = new java.util.ArrayList<>(points);
        if (markers != null) {
            for (android.util.Pair<com.didi.map.outer.model.LatLng, android.graphics.RectF> m : markers) {
                all.add(m.first);
            }
        }
        for (com.didi.map.outer.model.LatLng p : all) {
            if (p != null) {
                minX = Math.min(minX, worldX(p.longitude));
                maxX = Math.max(maxX, worldX(p.longitude));
                minY = Math.min(minY, worldY(p.latitude));
                maxY = Math.max(maxY, worldY(p.latitude));
            }
        }
        double zx = maxX > minX ? Math.log(w / (256.0 * (maxX - minX))) / Math.log(2) : 20;
        double zy = maxY > minY ? Math.log(h / (256.0 * (maxY - minY))) / Math.log(2) : 20;
        return (float) Math.min(20, Math.min(zx, zy));
    }

    /** The level at which the car and the target fit (made-up name). */
    public float calNaviLevel3(com.didi.map.outer.model.LatLng car, com.didi.map.outer.model.LatLng target, float angle, float rotation,
                               android.graphics.Rect margins, boolean animate, float currentLevel) {
        return calcLevel(car, java.util.Collections.singletonList(target), null, angle, rotation, margins);
    }

    private static double worldX(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    public float rotateAngle;

    public void setRotateAngle(float angle) {
        rotateAngle = angle;
    }

    /** Moves the camera to the position (its target and zoom; rotation and pitch stay the renderer's). */
    public void moveCamera(com.didi.map.outer.model.CameraPosition position) {
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new com.didi.common.map.model.LatLng(position.target.latitude, position.target.longitude), position.zoom));
    }

    /** Centres the map on the place (latitude and longitude in millionths of a degree). */
    public void setCenter(int latitudeE6, int longitudeE6) {
        map.moveCamera(CameraUpdateFactory.newLatLng(new com.didi.common.map.model.LatLng(latitudeE6 / 1e6, longitudeE6 / 1e6)));
    }

    /** Centres the map on the place. */
    public void setCenter(com.didi.map.core.point.GeoPoint point) {
        setCenter(point.latitudeE6, point.longitudeE6);
    }

    /** The screen-to-place projection. */
    public Projection getProjection() {
        return new Projection();
    }

    public class Projection {
        /** The place at the screen point. */
        public com.didi.map.outer.model.LatLng fromScreenLocation(android.graphics.Point point) {
            com.didi.common.map.model.LatLng p = map.getProjection().fromScreenLocation(new android.graphics.PointF(point.x, point.y));
            return new com.didi.map.outer.model.LatLng(p.latitude, p.longitude);
        }
    }

    /** Where the camera's target sits on the screen, as parts of its width and height. */
    public float centerX = 0.5f, centerY = 0.5f;

    /** Sets where the camera's target sits on the screen. */
    public void setMapScreenCenterProportion(float x, float y) {
        centerX = x;
        centerY = y;
    }

    /** Moves the camera to the position; an unset (NaN) zoom keeps the camera's. */
    public void updateCamera(com.didi.map.outer.model.CameraPosition position) {
        if (Float.isNaN(position.zoom)) {
            map.moveCamera(CameraUpdateFactory.newLatLng(new com.didi.common.map.model.LatLng(position.target.latitude, position.target.longitude)));
        } else {
            moveCamera(position);
        }
    }
}
