/*
 * A plain enum with one entry and no wire number.
 */
package com.didi.sdk.foundation.protobuf;

/** Which driver app a locating session belongs to. */
public enum SourceType {
    SourceTypeHonghu
}
