/*
 * Plain pair of doubles, both 0 until set.
 */
package com.sdk.poibase.model.poi;

/** One corner of a fence, in degrees. */
public class FenceLatLng implements java.io.Serializable {
    public double lat;
    public double lng;
}
