/*
 * An immutable trio written into payloads as one object; Gson uses the field names primary,
 * secondary and libFlag as its keys.
 */
package com.evvemex.csg.lv5.sdk.utils;

/** The three environment check states sent with a request. */
public class Bi {
    public final int primary;
    public final int secondary;
    public final int libFlag;

    public Bi(int primary, int secondary, int libFlag) {
        this.primary = primary;
        this.secondary = secondary;
        this.libFlag = libFlag;
    }
}
