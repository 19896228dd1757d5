/*
 * Wraps a place with its role and source; validity depends only on the place.
 */
package com.sdk.poibase;

import com.sdk.poibase.model.RpcPoi;

import java.io.Serializable;

/** A place of the address page with its role (addressType 1 start, 2 end). */
public class PoiSelectPointPair implements Serializable {
    public int addressType;
    public RpcPoi rpcPoi;
    /** Where the place came from (3: the departure-confirm entrance). */
    public int sourceType;

    public boolean isRpcPoiValid() {
        return rpcPoi != null && rpcPoi.isBaseInfoValid();
    }

    /**
     * addressType and sourceType are not checked, and a pair whose place sits at (0, 0) is
     * invalid.
     */
    public boolean isValid() {
        return isRpcPoiValid();
    }
}
