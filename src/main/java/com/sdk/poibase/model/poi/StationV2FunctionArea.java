/*
 * Holds only the area's fence, no name or position of its own.
 */
package com.sdk.poibase.model.poi;

/** One functional area of a station (an entrance, a pick-up zone): its fence. */
public class StationV2FunctionArea implements java.io.Serializable {
    public FenceInfo fence;
}
