package geo;

import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.LatLng;

/** Converts map positions to the engine's integer geo points. */
public final class GeoConverter {
    private GeoConverter() {
    }

    public static GeoPoint toGeoPoint(LatLng latLng) {
        return new GeoPoint((int) Math.round(latLng.latitude * 1e6), (int) Math.round(latLng.longitude * 1e6));
    }
}
