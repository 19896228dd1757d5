// Stand-in for the map SDK's MapView (com.didi.common.map): a plain frame that makes a Map for the vendor it is set
// to and hands it to the ready callback; the lifecycle calls tell the map's surface listeners the surface changed.
package com.didi.common.map;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private Map map;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(MapVendor vendor) {
        map = new Map(getContext());
        map.mapView = this;
    }

    /** The map once init has made it, else null. */
    public Map getMap() {
        return map;
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        post(() -> callback.onSurfaceChange(map));
    }

    public void onCreate(Bundle state) {
    }

    public void onStart() {
    }

    public void onResume() {
        if (map != null) {
            map.surfaceChanged();
        }
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}
