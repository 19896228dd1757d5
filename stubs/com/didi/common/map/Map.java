// Stand-in for the map SDK's map (com.didi.common.map, an outside map renderer). The engine comes from the map delegate
// factory the app's lookup finds (the app registers u.StubMapFactory, whose EmptyMap keeps everything in memory); this
// class hands the camera, markers, circles and projections to that delegate.
package com.didi.common.map;

import android.content.Context;
import android.view.View;

import com.didi.common.map.model.CameraPosition;
import com.didi.common.map.model.CameraUpdate;
import com.didi.common.map.model.MarkerOptions;
import com.didi.common.map.model.MapMarker;
import com.didi.common.map.model.MapCircle;
import com.didi.common.map.model.MapCircleOptions;

import java.util.List;

import delegate.MapDelegate;

public class Map {
    private final Context context;
    private final MapVendor vendor;
    private final MapDelegate delegate;
    private final List<OnMapVendorChangeListener> vendorListeners = new java.util.ArrayList<>();

    /** A map drawn by the backend the lookup finds for MapDelegateFactory. */
    public Map(Context context) {
        this.context = context;
        MapDelegateFactory factory = spi.ServiceLoader.load(MapDelegateFactory.class).get();
        vendor = factory.getMapVendor();
        delegate = factory.createMapDelegate(context, false);
    }

    private final UiSettings uiSettings = new UiSettings();
    private final List<OnSurfaceChangeListener> surfaceListeners = new java.util.ArrayList<>();

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void addOnSurfaceChangeListener(OnSurfaceChangeListener listener) {
        surfaceListeners.add(listener);
    }

    /** Tells the surface listeners the map's surface changed (called by the map view). */
    void surfaceChanged() {
        for (OnSurfaceChangeListener l : new java.util.ArrayList<>(surfaceListeners)) {
            l.onSurfaceChange();
        }
    }

    public interface OnSurfaceChangeListener {
        void onSurfaceChange();
    }

    public MapVendor getMapVendor() {
        return vendor;
    }

    /** The context the map was made with. */
    public Context getContext() {
        return context;
    }

    /** Told when the map's vendor changes; the stand-in's vendor is fixed at creation, so the listeners are only kept. */
    public void addOnMapVendorChangeListener(OnMapVendorChangeListener listener) {
        vendorListeners.add(listener);
    }

    /** Adds a marker. */
    public MapMarker addMarker(MarkerOptions options) {
        return addMarker(null, options);
    }

    /** Adds a marker under a tag. */
    public MapMarker addMarker(String tag, MarkerOptions options) {
        MapMarker marker = new MapMarker(tag, options);
        marker.map = this;
        delegate.addElement(marker);
        return marker;
    }

    /** Adds a circle. */
    public MapCircle addCircle(MapCircleOptions options) {
        MapCircle circle = new MapCircle(options);
        delegate.addElement(circle);
        return circle;
    }

    /** Draws a line. */
    public com.didi.common.map.model.MapPolyline addPolyline(com.didi.common.map.model.PolylineOptions options) {
        com.didi.common.map.model.MapPolyline line = new com.didi.common.map.model.MapPolyline(options);
        delegate.addElement(line);
        return line;
    }

    /** Puts an element drawn through another API of the same renderer (com.didi.map.outer.map.DidiMap) on this map. */
    public void addElement(Object element) {
        delegate.addElement(element);
    }

    /** Everything on the map, in the order it was added. */
    public List<Object> getElements() {
        return delegate.getElements();
    }

    public CameraPosition getCameraPosition() {
        return delegate.getCameraPosition();
    }

    public void moveCamera(CameraUpdate update) {
        delegate.setCameraPosition(update.applyTo(delegate.getCameraPosition()));
        for (Runnable l : new java.util.ArrayList<>(cameraListeners)) {
            l.run();
        }
    }

    private final List<Runnable> cameraListeners = new java.util.ArrayList<>();

    /** Told after each camera move (used by the second map API's listeners). */
    public void addCameraChangeListener(Runnable listener) {
        cameraListeners.add(listener);
    }

    public void removeCameraChangeListener(Runnable listener) {
        cameraListeners.remove(listener);
    }

    /** Moves the camera; the stand-in draws no frames, so the move ends at once and the callback is told. */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) {
            callback.onFinish();
        }
    }

    public void stopAnimation() {
    }

    public Projection getProjection() {
        return new Projection(delegate.getProjection());
    }

    /** The vendor listeners of the navigation engine's bridge (b0.MapNaviBridge) and of navigation.NavigationWrapper; kept like the change listeners. */
    public interface MapVendorListener {
        void onMapVendorChanged(MapVendor mapVendor);
    }

    private final List<MapVendorListener> mapVendorListeners = new java.util.ArrayList<>();

    public void addMapVendorListener(MapVendorListener listener) {
        mapVendorListeners.add(listener);
    }

    public void removeMapVendorListener(MapVendorListener listener) {
        mapVendorListeners.remove(listener);
    }

    public interface OnMapVendorChangeListener {
        void onMapVendorChanged(MapVendor vendor);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    /** The views shown over a marker. */
    public interface InfoWindowAdapter {
        View getInfoContents(MapMarker marker, Position position);

        View[] getInfoWindow(MapMarker marker, Position position);

        enum Position {
            TOP, BOTTOM
        }
    }

    public interface OnInfoWindowClickListener {
    }

    public interface OnInfoWindowLongClickListener {
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(com.didi.common.map.model.Marker marker);
    }

    public interface OnMarkerDragListener {
    }

    public interface OnAnimationListener {
    }

    /** Told when a marker is tapped. */
    public interface OnMarkerTapListener {
    }

    private com.didi.common.map.model.Padding padding = new com.didi.common.map.model.Padding(0, 0, 0, 0);
    private boolean compassEnabled = true;
    private boolean scaleViewEnabled = true;
    MapView mapView;

    /** The map's inner margins (the camera centres inside them). */
    public com.didi.common.map.model.Padding getPadding() {
        return padding;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        padding = new com.didi.common.map.model.Padding(left, top, right, bottom);
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public void setScaleViewEnabled(boolean enabled) {
        scaleViewEnabled = enabled;
    }

    /** The view the map is drawn in. */
    public MapView getMapView() {
        return mapView;
    }

    /** The screen rectangles where touches go to markers, not to the map's gestures. */
    public android.graphics.Rect[] markerTouchRects = new android.graphics.Rect[0];

    public void setMarkerTouchRects(android.graphics.Rect[] rects) {
        markerTouchRects = rects;
    }

    public com.didi.common.map.model.Circle addCircle(com.didi.common.map.model.CircleOptions options) {
        com.didi.common.map.model.Circle circle = new com.didi.common.map.model.Circle(options);
        addElement(circle);
        return circle;
    }

    public com.didi.common.map.model.Polygon addPolygon(com.didi.common.map.model.PolygonOptions options) {
        com.didi.common.map.model.Polygon polygon = new com.didi.common.map.model.Polygon(options);
        addElement(polygon);
        return polygon;
    }

    /** Removes a marker, line, circle or polygon. */
    public void remove(Object element) {
        delegate.removeElement(element);
    }

    /** The largest zoom (256 px Web-Mercator tiles) at which the span from north-west to south-east fits the view inside the padding. */
    public float calculateZoomToSpanLevel(int left, int right, int top, int bottom, com.didi.common.map.model.LatLng northWest, com.didi.common.map.model.LatLng southEast) {
        android.util.DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        double dx = Math.abs(southEast.longitude - northWest.longitude) / 360.0;
        double dy = Math.abs(worldY(southEast.latitude) - worldY(northWest.latitude));
        double zx = dx > 0 ? Math.log((metrics.widthPixels - left - right) / (256.0 * dx)) / Math.log(2) : 20;
        double zy = dy > 0 ? Math.log((metrics.heightPixels - top - bottom) / (256.0 * dy)) / Math.log(2) : 20;
        return (float) Math.min(20, Math.min(zx, zy));
    }

    private static double worldY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
