/*
 * A plain mutable holder; both fields start at 0.0 until they are assigned.
 */
package com.didi.sdk.walknavigationline.model;

/** A point of a walking line, latitude and longitude in degrees. */
public class DoubleGeo {
    public double lat;
    public double lng;
}
