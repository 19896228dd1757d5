/*
 * Request holding only the place's base facts, not a whole RpcPoi.
 */
package com.sdk.poibase.model.parkline;

import com.sdk.poibase.model.RpcPoiBaseInfo;

/** The parking line of a pick-up place: the place it belongs to. */
public class ParkLineParam {
    public RpcPoiBaseInfo address;
}
