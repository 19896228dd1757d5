/*
 * Holds the list data as LiveData. The two list callbacks use postValue, so they can be called
 * from any thread, and the value reaches observers later on the main thread.
 */
package com.didi.sdk.business.core.sfc.home.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.didi.sdk.business.core.sfc.home.model.SFCOrderResponse
import com.didi.sdk.foundation.net.BaseNetResponse
import com.google.gson.JsonElement

/** The inter-city match list: business areas, destination counties and the order lists by request index. */
class SFCMatchOrderListViewModel : ViewModel() {
    val businessAreaData = MutableLiveData<JsonElement?>()
    val destCountyData = MutableLiveData<JsonElement?>()
    /** The answered list request: its index and answer. */
    val orderListData = MutableLiveData<Pair<Int, SFCOrderResponse>>()
    /** The failed list request: its index and the server's message (null when none came). */
    val orderListError = MutableLiveData<Pair<Int, String?>>()

    fun onOrderListSuccess(index: Int, response: SFCOrderResponse) {
        orderListData.postValue(index to response)
    }

    fun onOrderListError(index: Int, response: BaseNetResponse?) {
        // A null response gives a null message, and the index still tells which request failed.
        orderListError.postValue(index to response?.errmsg)
    }
}
