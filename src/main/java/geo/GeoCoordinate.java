package geo;

import com.didi.common.map.model.LatLng;

/** A map point with the name of its coordinate system (e.g. gcj02). */
public class GeoCoordinate {
    public final LatLng latLng;
    public final String coordinateType;

    public GeoCoordinate(LatLng latLng, String coordinateType) {
        this.latLng = latLng;
        this.coordinateType = coordinateType;
    }
}
