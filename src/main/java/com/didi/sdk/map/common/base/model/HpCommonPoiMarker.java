/*
 * Wraps a place so the home page map can mark it; the place field is public and mutable.
 */
package com.didi.sdk.map.common.base.model;

import com.sdk.poibase.model.RpcPoi;

/** A common place (home, company) marked on the home page's map. */
public class HpCommonPoiMarker {
    public RpcPoi poi;

    public HpCommonPoiMarker(RpcPoi poi) {
        this.poi = poi;
    }
}
