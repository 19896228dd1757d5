/*
 * Static converters to an android Point in E6 units, the same scale that GeoPoint already stores.
 */
package i4;

import android.graphics.Point;

import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.LatLng;

/** Track points as the car engine matches on them: x the longitude, y the latitude, in millionths of a degree. */
public final class PointUtils {
    private PointUtils() {
    }

    public static Point latLngToPoint(LatLng latLng) {
        // Rounds instead of truncating: longitude 116.3999996 becomes 116400000, not 116399999.
        return new Point((int) Math.round(latLng.longitude * 1e6), (int) Math.round(latLng.latitude * 1e6));
    }

    public static Point geoPointToPoint(GeoPoint geoPoint) {
        return new Point(geoPoint.longitudeE6, geoPoint.latitudeE6);
    }
}
