// Stand-in for the map SDK's marker (com.didi.common.map.model, an outside map renderer) as the map adds it, with the
// rotation, z-index, info window and listener setters its callers use: every setter changes the marker kept in memory.
package com.didi.common.map.model;

import com.didi.common.map.Map;

public class MapMarker extends Marker {
    public Map.InfoWindowAdapter infoWindowAdapter;
    public Map.OnMarkerDragListener dragListener;
    public Map.OnMarkerTapListener clickListener;

    public MapMarker(String tag, MarkerOptions options) {
        super(tag, options);
    }

    /** The position. */
    public LatLng getPosition() {
        return position;
    }

    /** The rotation. */
    public float getRotation() {
        return rotation;
    }

    /** Sets the rotation. */
    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    /** Sets the z-index. */
    public void setZIndex(int zIndex) {
        this.zIndex = zIndex;
    }

    /** Sets whether the marker lies flat. */
    public void setFlat(boolean flat) {
        this.flat = flat;
    }

    /** Hides the info window. */
    public void hideInfoWindow() {
        infoWindowShown = false;
    }

    /** Shows the info window, where it is enabled. */
    public void showInfoWindow() {
        infoWindowShown = infoWindowEnabled;
    }

    /** Enables the info window. */
    public void setInfoWindowEnable(boolean enabled) {
        infoWindowEnabled = enabled;
    }

    public void setInfoWindowAdapter(Map.InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnMarkerDragListener(Map.OnMarkerDragListener listener) {
        dragListener = listener;
    }

    public void setOnMarkerTapListener(Map.OnMarkerTapListener listener) {
        clickListener = listener;
    }
}
