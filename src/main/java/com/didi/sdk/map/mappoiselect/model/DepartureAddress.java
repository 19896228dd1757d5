/*
 * Bundles a picked place with the pin's position, its recommended flag and a source string. All
 * fields are final and set once in the constructor.
 */
package com.didi.sdk.map.mappoiselect.model;

import com.didi.common.map.model.LatLng;
import com.sdk.poibase.model.RpcPoi;

/** The chosen departure: its place, where the pin stood, and whether it is a recommended point. */
public class DepartureAddress {
    public final RpcPoi address;
    public final LatLng latLng;
    /**
     * Set from the same flag that DepartureStore uses to count absorbs.
     */
    public final boolean recommendPoi;
    public final String source;

    public DepartureAddress(RpcPoi address, LatLng latLng, boolean recommendPoi, String source) {
        this.address = address;
        this.latLng = latLng;
        this.recommendPoi = recommendPoi;
        this.source = source;
    }

    public RpcPoi getAddress() {
        return address;
    }

    public boolean isRecommendPoi() {
        return recommendPoi;
    }
}
