/*
 * Plain public-field holder, stored in a DLocation under its own class name and read back with
 * getDLocationExtra.
 */
package com.didichuxing.bigdata.dp.locsdk.common;

/** What the engine's own GNSS solution adds to a fix: its position and satellites used. */
public class DLocationExtraGNSSCalInfo implements DLocationExtra {
    public double latitude;
    public double longitude;
    public int satelliteCount;
}
