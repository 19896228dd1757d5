/*
 * Base for hot-map overlays that keeps the context and drawing params given at construction. By
 * default a tap is not consumed and drawOverlay only moves the camera; subclasses may override
 * either.
 */
package overlay;

import android.content.Context;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LatLngBounds;

import java.util.List;

/** An overlay of the hot map: drawn on the map its params give; a tap on the map shows the points it names. */
public abstract class OverlayBase {
    public final Context context;
    public final OverlayParams params;

    public OverlayBase(Context context, OverlayParams params) {
        this.context = context;
        this.params = params;
    }

    /** A tap on the map; true when the overlay consumed it. */
    public boolean onMapClick(LatLng latLng, DidiMap map) {
        return false;
    }

    /** Shows the points: the camera fits the box around them. */
    public void drawOverlay(List<LatLng> points, DidiMap map) {
        // A null map, or a null or empty list, leaves the camera unchanged; the map argument is
        // used here, not params.getMap().
        if (map != null && points != null && !points.isEmpty()) {
            map.zoomToSpan(LatLngBounds.builder().include(points).build());
        }
    }

    /** What an overlay is drawn on. */
    public static class OverlayParams {
        /**
         * Fixed at construction and returned as given, null included.
         */
        private final DidiMap map;

        public OverlayParams(DidiMap map) {
            this.map = map;
        }

        public DidiMap getMap() {
            return map;
        }
    }
}
