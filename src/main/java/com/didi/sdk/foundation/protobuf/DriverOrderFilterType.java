/*
 * Wire enum whose getValue numbers 0, 1 and 2 are what goes on the wire, so those numbers, not the
 * order of the entries, must match the peer's.
 */
package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.ProtoEnum;

/** Why the driver's side dropped a pushed order, as reported to the dispatch server. */
public enum DriverOrderFilterType implements ProtoEnum {
    DriverOrderFilterTypeNone(0),
    DriverOrderFilterTypeManual(1),
    DriverOrderFilterTypeBusy(2);

    private final int value;

    DriverOrderFilterType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
