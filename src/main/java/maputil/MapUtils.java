/*
 * Reflects a point through a center in raw degrees, e.g. point (11, 22) about (10, 20) gives (9,
 * 18).
 */
package maputil;

import com.didi.map.outer.model.LatLng;

/** Geometry helpers for map overlays. */
public final class MapUtils {
    private MapUtils() {
    }

    /** The mirror image of point through center. */
    public static LatLng symmetricPoint(LatLng point, LatLng center) {
        return new LatLng(2 * center.latitude - point.latitude, 2 * center.longitude - point.longitude);
    }
}
