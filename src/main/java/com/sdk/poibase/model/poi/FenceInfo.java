/*
 * Serializable with its corners, since FenceLatLng is too; polygon is null when not given.
 */
package com.sdk.poibase.model.poi;

/** A fence around a place (station, airport) the server answers with: its id. */
public class FenceInfo implements java.io.Serializable {
    public String fenceId;
    /** The fence's corners. */
    public java.util.List<FenceLatLng> polygon;
}
