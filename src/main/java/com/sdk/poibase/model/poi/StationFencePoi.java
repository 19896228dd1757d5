/*
 * Pairs a station place with the fence drawn around it.
 */
package com.sdk.poibase.model.poi;

/** A station with its fence, as the POI server answers it: the fence and the station place. */
public class StationFencePoi implements java.io.Serializable {
    public FenceInfo fence;
    public com.sdk.poibase.model.RpcPoi station;
}
