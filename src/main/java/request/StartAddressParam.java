/*
 * Plain holder whose two public fields are null until set.
 */
package request;

import com.didi.common.map.model.LatLng;

/** The place whose start info is asked, and its coordinate type ("wgs84", "gcj02"). */
public class StartAddressParam {
    public LatLng latLng;
    public String coordinateType;
}
