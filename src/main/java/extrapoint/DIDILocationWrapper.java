/*
 * Wraps one location fix, possibly null, and returns that same object from getLocation.
 */
package extrapoint;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

/** A location SDK fix handed to the map's extra-point data. */
public final class DIDILocationWrapper {
    private final DIDILocation location;

    public DIDILocationWrapper(DIDILocation location) {
        this.location = location;
    }

    public DIDILocation getLocation() {
        return location;
    }
}
