/*
 * Subclasses keep the context and a MapProvider, ask the provider for the current map and
 * implement fitBounds; zoomToPoints is the shared helper that frames a list of points.
 */
package mapmanager;

import android.content.Context;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LatLngBounds;

import java.util.List;

/** Base of the managers that draw one kind of overlay on the map their provider hands on. */
public abstract class BaseMapManager {
    public Context context;
    public MapProvider mapProvider;

    public BaseMapManager(Context context, MapProvider mapProvider) {
        this.context = context;
        this.mapProvider = mapProvider;
    }

    /** Fits the camera around this manager's overlays; true when it moved. */
    public abstract boolean fitBounds(LatLng centerPoint, DidiMap map);

    /** Moves the camera so that every point shows. */
    public void zoomToPoints(List<LatLng> points, DidiMap map) {
        // All points go into one bounds builder, so the camera spans their enclosing box, e.g. two
        // points frame the rectangle they span.
        map.zoomToSpan(LatLngBounds.builder().include(points).build());
    }

    /** Hands on the map to draw on. */
    public interface MapProvider {
        DidiMap getMap();
    }
}
