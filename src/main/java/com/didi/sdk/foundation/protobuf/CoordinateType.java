package com.didi.sdk.foundation.protobuf;

/** The coordinate systems of a reported fix. */
public enum CoordinateType {
    WGS_84, GCJ_02, BD_09
}
