/*
 * Holds one place of the trip's way points.
 */
package com.sdk.poibase;

import com.sdk.poibase.model.RpcPoi;

import java.io.Serializable;

/** A way point of the trip: its place. */
public class WayPointDataPair implements Serializable {
    public RpcPoi rpcPoi;

    @Override
    public String toString() {
        // An unset place prints as WayPointDataPair{rpcPoi=null}.
        return "WayPointDataPair{rpcPoi=" + rpcPoi + "}";
    }
}
