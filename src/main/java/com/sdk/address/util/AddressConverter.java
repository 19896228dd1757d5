/*
 * Static conversion from a found place to a common address.
 */
package com.sdk.address.util;

import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.common.RpcCommonPoi;

/** Turns the address pages' places into each other. */
public class AddressConverter {
    /** The place as a common address (same base facts); null for null. */
    public static RpcCommonPoi toRpcCommonPoi(RpcPoi poi) {
        if (poi == null) {
            return null;
        }
        RpcCommonPoi commonPoi = new RpcCommonPoi();
        // Only base_info carries over, by reference, so both objects share it; extend_info,
        // searchId and the flat fields stay at their defaults.
        commonPoi.base_info = poi.base_info;
        return commonPoi;
    }
}
