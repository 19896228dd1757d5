/*
 * Immutable wrapper: the coordinate is fixed at construction, and getLatLng returns that same
 * object, possibly null.
 */
package poiparams;

import com.didi.sdk.business.api.Geo;

/** The coordinate a reverse geocoding asks about; null when there is none. */
public class ReverseGeoLocation {
    private final Geo.LatLng latLng;

    public ReverseGeoLocation(Geo.LatLng latLng) {
        this.latLng = latLng;
    }

    public Geo.LatLng getLatLng() {
        return latLng;
    }
}
