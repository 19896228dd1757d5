/*
 * Holds one DIDILocation in a public field, accepting null; the getter returns it unchanged.
 */
package com.didichuxing.bigdata.dp.locsdk;

public class GPSFLPLocationWrapper {
    public DIDILocation location;

    public GPSFLPLocationWrapper(DIDILocation location) {
        this.location = location;
    }

    public DIDILocation getLocation() {
        return location;
    }
}
