/*
 * Wire enum whose getValue numbers, 1 and 2, are what goes on the wire; it has no entry for 0.
 */
package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.ProtoEnum;

/** Where a reported fix came from, as the location report sends it. */
public enum GPSSource implements ProtoEnum {
    GPSSourceFromGPSModel(1),
    GPSSourceFromNetwork(2);

    private final int value;

    GPSSource(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
