package com.didi.sdk.keyreport.userexp.viewmodel

import androidx.lifecycle.ViewModel

/** Report state the screens of one activity share: the city and the order. */
class CommonViewModel : ViewModel() {
    private var cityId: String? = null
    private var orderId: String? = null

    fun getCityId(): String? = cityId

    fun setCityId(cityId: String?) {
        this.cityId = cityId
    }

    fun getOrderId(): String? = orderId

    fun setOrderId(orderId: String?) {
        this.orderId = orderId
    }

    fun onDestroy() {
        cityId = null
        orderId = null
    }
}
