// Stand-in for the navigation map SDK's extended map (com.didi.map.outer.map, an outside map renderer): the same
// in-memory map plus its guide line to the destination and a listener told when the camera moves.
package com.didi.map.outer.map;

import com.didi.common.map.Map;
import com.didi.map.outer.model.LatLng;

public class DidiMapExt extends DidiMap {
    private final GuideLine guideLine = new GuideLine(map);

    public DidiMapExt(Map map) {
        super(map);
    }

    private OnFrameListener frameListener;
    private final Runnable onCamera = () -> {
        if (frameListener != null) {
            frameListener.onFrame();
        }
    };

    /** Sets (null: clears) the listener told each time the map's view changes. */
    public void setOnFrameListener(OnFrameListener listener) {
        frameListener = listener;
        map.removeCameraChangeListener(onCamera);
        if (listener != null) {
            map.addCameraChangeListener(onCamera);
        }
    }

    /** Told each time the map's view changes. */
    public interface OnFrameListener {
        void onFrame();
    }

    /** The map's destination guide line and navigation camera. */
    public GuideLine getGuideLine() {
        return guideLine;
    }

    /** The line the renderer draws from the car to the destination while open. */
    public static class GuideLine extends com.didi.map.outer.model.NavigationCamera {
        public LatLng target;

        public GuideLine(Map map) {
            super(map);
        }

        public boolean open;

        /** Sets the destination. */
        public void setTarget(LatLng target) {
            this.target = target;
        }

        /** Opens or closes the line. */
        public void setOpen(boolean open) {
            this.open = open;
        }
    }

    /** A place in Web-Mercator metres: latitude holds y, longitude holds x. */
    public static class Mercator {
        public double latitude;
        public double longitude;
    }

    /** Where a fix binds on the route the renderer draws. */
    public static class BindPos {
        public int index;
        public float shapeOffset;
        public Mercator pos;
        public boolean bindOk;
        public float heading;
        public float offsetRate;
    }

    /** Binds the car to the route the renderer draws. */
    public interface RouteBindEngine {
        BindPos bindPos(LatLng carpos, float gpsangle, float gpsradius, float gpsspeed, long gpstime);

        void setRoute(java.util.ArrayList<Mercator> positions);
    }

    public n4.AvoidInterIconClickListener avoidInterIconClickListener;
    public int renders;

    private final java.util.Map<com.didi.map.core.base.OnMapScaleChangedListener, Runnable> scaleListeners = new java.util.HashMap<>();

    /** Adds a listener told when a camera move changes the zoom. */
    public void addOnMapScaleChangedListener(com.didi.map.core.base.OnMapScaleChangedListener listener) {
        float[] last = {(float) map.getCameraPosition().zoom};
        Runnable relay = () -> {
            float zoom = (float) map.getCameraPosition().zoom;
            if (zoom != last[0]) {
                com.didi.map.core.base.OnMapScaleChangedListener.ScaleChangedType type = zoom > last[0]
                        ? com.didi.map.core.base.OnMapScaleChangedListener.ScaleChangedType.ZOOM_IN
                        : com.didi.map.core.base.OnMapScaleChangedListener.ScaleChangedType.ZOOM_OUT;
                last[0] = zoom;
                listener.onScaleChanged(type);
            }
        };
        scaleListeners.put(listener, relay);
        map.addCameraChangeListener(relay);
    }

    public void removeOnMapScaleChangedListener(com.didi.map.core.base.OnMapScaleChangedListener listener) {
        map.removeCameraChangeListener(scaleListeners.remove(listener));
    }

    public n4.AvoidInterIconClickListener getAvoidInterIconClickListener() {
        return avoidInterIconClickListener;
    }

    /** Asks the renderer for a frame (counted). */
    public void requestRender() {
        renders++;
    }

    /** A linked junction picture (MJO) on the route. */
    public static class MJOLinkInfo {
    }

    /** The traffic events the map shows on the routes, and the events that have a hint icon drawn. */
    public final java.util.List<com.didi.map.base.TrafficEventRoutePoint> trafficEventRoutePoints = new java.util.ArrayList<>();
    public final java.util.Set<Long> hintIcons = new java.util.HashSet<>();

    public java.util.List<com.didi.map.base.TrafficEventRoutePoint> getTrafficEventRoutePointInfo() {
        return new java.util.ArrayList<>(trafficEventRoutePoints);
    }

    public boolean hasHintIcon(long eventId) {
        return hintIcons.contains(eventId);
    }

    /** Where the place is on the screen. */
    public android.graphics.Point toScreenLocation(LatLng latLng) {
        return toScreentLocation(geo.GeoConverter.toGeoPoint(latLng));
    }

    /** The furthest point of the route arrow drawn; the stand-in draws none, so (-1, -1). */
    public LatLng getRouteArrowFurthestPoint() {
        return new LatLng(-1, -1);
    }
}
