/*
 * Pairs a LatLng coordinate with its coType string, both publicly mutable.
 */
package rd0;

import com.didi.common.map.model.LatLng;

public class LocationInfo {
    public String coType;
    public LatLng latLng;
}
