/*
 * Passes an order-list reply back to SFCMatchOrderListViewModel along with the index fixed at
 * construction, so each result arrives tagged with that index.
 */
package com.didi.sdk.business.core.sfc.home.viewmodel

import com.didi.sdk.business.core.sfc.home.model.SFCOrderResponse
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback

class BusinessOrderListCallback(private val model: SFCMatchOrderListViewModel, private val index: Int) : NetRequestCallback<SFCOrderResponse> {

    override fun onReceiveResponse(s: String?, response: SFCOrderResponse?) {
        if (response != null && response.errno == 0) {
            model.onOrderListSuccess(index, response)
        } else {
            // A missing response or any non-zero errno is reported the same way as a transport
            // failure.
            model.onOrderListError(index, response)
        }
    }

    override fun onReceiveError(s: String?, response: BaseNetResponse?) {
        model.onOrderListError(index, response)
    }
}
