/*
 * Static helper that multiplies GeoUtils.calcDistance's kilometre result by 1000 to return metres.
 */
package i4;

import com.didi.map.outer.model.LatLng;

/** Metres between places (geo.GeoUtils' great circle). */
public final class GeoMath {
    private GeoMath() {
    }

    public static double distance(LatLng a, LatLng b) {
        return geo.GeoUtils.calcDistance(a.latitude, a.longitude, b.latitude, b.longitude) * 1000;
    }
}
