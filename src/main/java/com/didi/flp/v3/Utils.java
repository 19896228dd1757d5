package com.didi.flp.v3;

/** State shared by the fusion plugins. */
public class Utils {
    /** Path of the last ephemeris file downloaded; empty while none was. */
    public static volatile String sLastSuccessEphemerisFilePath = "";
}
