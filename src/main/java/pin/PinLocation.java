/*
 * Public mutable fields, both null until set.
 */
package pin;

import com.didi.common.map.model.LatLng;

/** Where the pin stands and the coordinate type of that position. */
public class PinLocation {
    public LatLng latLng;
    public String coType;
}
