/*
 * Holds a place's base facts, extra display data and search id, plus a validity test on the
 * position.
 */
package com.sdk.poibase.model;

import java.io.Serializable;

/** A place the address service returns. */
public class RpcPoi implements Serializable {
    public RpcPoiBaseInfo base_info;
    public RpcPoiExtendInfo extend_info;
    /** The search the place was found by. */
    public String searchId;

    /**
     * Leaves every field null or 0, so a place made this way is invalid.
     */
    public RpcPoi() {
    }

    public RpcPoi(RpcPoiBaseInfo base_info) {
        this.base_info = base_info;
    }

    /** True when the place has base facts with a position other than (0, 0). */
    public boolean isBaseInfoValid() {
        // Example: lat 0 with lng 12.5 passes, lat 0 with lng 0 fails, and a null base_info fails.
        return base_info != null && (base_info.lat != 0 || base_info.lng != 0);
    }

    /** When the answer holding this place arrived (ms). */
    public long curTimeMills;

    /** A place with base facts at a position other than (0, 0). */
    public boolean isValid() {
        return isBaseInfoValid();
    }
}
