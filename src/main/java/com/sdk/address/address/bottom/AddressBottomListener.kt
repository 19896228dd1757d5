/*
 * Callback contract a bottom address list uses to report address taps, request address details
 * with an optional callback, and report child-click tracking.
 */
package com.sdk.address.address.bottom

import com.sdk.poibase.model.RpcPoi
import com.sdk.poibase.model.recsug.RpcRecSug

interface AddressBottomListener {
    fun onAddressClick(address: RpcPoi)

    fun requestAddress(address: RpcPoi, callback: AddressCallback?)

    fun trackChildClick(isRec: Boolean, address: RpcPoi, trackParameterForChild: RpcRecSug.TrackParameter?, position: Int, subIndex: Int)
}
