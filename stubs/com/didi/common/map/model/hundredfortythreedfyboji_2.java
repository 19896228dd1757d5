// Stand-in for the map SDK's marker (com.didi.common.map.model, an outside map renderer), under the made-up names its
// callers use: every setter changes the marker kept in memory.
package com.didi.common.map.model;

import android.content.Context;

import com.didi.common.map.Map;

public class hundredfortythreedfyboji_2 extends Marker {
    public Map.InfoWindowAdapter infoWindowAdapter;
    public Map.hundredfortythreeurelsh_2 dragListener;
    public Map.hundredfortythreextxgfldp_2 clickListener;

    public hundredfortythreedfyboji_2(String tag, MarkerOptions options) {
        super(tag, options);
    }

    /** Sets the icon. */
    public void hundredfortythreekfnjc(Context context, BitmapDescriptor descriptor) {
        icon = descriptor;
    }

    /** Sets the position. */
    public void g(LatLng latLng) {
        position = latLng;
    }

    /** The position. */
    public LatLng hundredfortythreeskhjiyb() {
        return position;
    }

    /** The rotation. */
    public float hundredfortythreewomkogp() {
        return rotation;
    }

    /** Sets the rotation. */
    public void h(float rotation) {
        this.rotation = rotation;
    }

    /** Sets the anchor. */
    public void hundredfortythreedyvjbcyb(float u, float v) {
        anchorU = u;
        anchorV = v;
    }

    /** Sets the z-index. */
    public void hundredfortythreexjtrf(int zIndex) {
        this.zIndex = zIndex;
    }

    /** Sets whether the marker lies flat. */
    public void hundredfortythreelaxwx(boolean flat) {
        this.flat = flat;
    }

    /** Hides the info window. */
    public void hundredfortythreegetbfmqgv() {
        infoWindowShown = false;
    }

    /** Shows the info window, where it is enabled. */
    public void m() {
        infoWindowShown = infoWindowEnabled;
    }

    /** Enables the info window. */
    public void hundredfortythreedzudt(boolean enabled) {
        infoWindowEnabled = enabled;
    }

    public void hundredfortythreezexamo(Map.InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void e(Map.hundredfortythreeurelsh_2 listener) {
        dragListener = listener;
    }

    public void d(Map.hundredfortythreextxgfldp_2 listener) {
        clickListener = listener;
    }
}
