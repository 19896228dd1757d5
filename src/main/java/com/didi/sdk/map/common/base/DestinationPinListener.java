/*
 * Callbacks a destination pin raises. The loading and failure calls report the point and a from
 * value, and the address calls carry the result.
 */
package com.didi.sdk.map.common.base;

import com.didi.common.map.model.LatLng;
import com.didi.sdk.map.common.base.model.CommonAddressResult;

/** Events of a destination pin: dragging, the address being fetched, found or not found. */
public interface DestinationPinListener {
    void onStartDragging();

    void onDestinationLoading(LatLng latLng, String from);

    void onDestinationAddressChanged(CommonAddressResult result);

    void onFetchAddressFailed(LatLng latLng, String from);

    void onDestinationAddressGave(CommonAddressResult result);
}
