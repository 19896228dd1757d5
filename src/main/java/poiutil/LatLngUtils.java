/*
 * Static helper that compares coordinates with a fixed tolerance.
 */
package poiutil;

import com.didi.common.map.model.LatLng;

/** Position checks of the POI pages. */
public class LatLngUtils {

    /** The same place to within 1e-6 degrees; two nulls are not. */
    public static boolean isSamePosition(LatLng a, LatLng b) {
        // For example, 39.9000005 and 39.9 match, but 39.900002 and 39.9 do not.
        return a != null && b != null && Math.abs(a.latitude - b.latitude) < 1e-6 && Math.abs(a.longitude - b.longitude) < 1e-6;
    }
}
