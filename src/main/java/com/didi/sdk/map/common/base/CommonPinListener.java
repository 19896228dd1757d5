/*
 * Adapts destination-pin events to a page's pin callbacks. Each DestinationPinListener method gets
 * a default that forwards to the matching method here, so an implementer only writes the four
 * abstract ones. Any default can still be overridden to use the destination event directly.
 */
package com.didi.sdk.map.common.base;

import com.didi.common.map.model.LatLng;
import com.didi.sdk.map.common.base.model.CommonAddressResult;

/**
 * A map page's side of a pin: the pin started moving, its address was fetched or given, or must be
 * fetched by the page. It takes a destination pin's events under these names.
 */
public interface CommonPinListener extends DestinationPinListener {
    void onPinStart(LatLng pinLocation, String coType);

    void onAddressFetched(CommonAddressResult result);

    void onAddressSelected(CommonAddressResult result);

    void fetchAddressAt(LatLng latLng, String op);

    /**
     * Drag start is ignored unless overridden.
     */
    @Override
    default void onStartDragging() {
    }

    @Override
    default void onDestinationLoading(LatLng latLng, String from) {
        // The from value is dropped, and the coordinate type is always "gcj02".
        onPinStart(latLng, "gcj02");
    }

    @Override
    default void onDestinationAddressChanged(CommonAddressResult result) {
        onAddressFetched(result);
    }

    @Override
    default void onFetchAddressFailed(LatLng latLng, String from) {
        // A failed fetch becomes a request for the page to fetch the address itself, with from
        // passed as op.
        fetchAddressAt(latLng, from);
    }

    @Override
    default void onDestinationAddressGave(CommonAddressResult result) {
        onAddressSelected(result);
    }
}
