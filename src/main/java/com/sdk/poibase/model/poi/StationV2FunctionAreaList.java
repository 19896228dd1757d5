/*
 * Wraps the station's areas in one list, null when absent.
 */
package com.sdk.poibase.model.poi;

/** The functional areas of a station. */
public class StationV2FunctionAreaList implements java.io.Serializable {
    public java.util.List<StationV2FunctionArea> areas;
}
