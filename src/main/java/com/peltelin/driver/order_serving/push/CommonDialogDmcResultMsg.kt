/*
 * Gson shape of the push body: order_id, status and intercept_info map to the three properties.
 */
package com.peltelin.driver.order_serving.push

import com.google.gson.annotations.SerializedName

/**
 * Body of the common dialog push (991008): the order ids it is meant for, the status (1 asks for
 * the arrival intercept) and the intercept as JSON.
 */
class CommonDialogDmcResultMsg {
    /**
     * This stays "" when the body has no order_id, while the other two stay null.
     */
    @SerializedName("order_id")
    var orderId: String = ""

    @SerializedName("status")
    var status: Int? = null

    @SerializedName("intercept_info")
    var interceptInfo: String? = null

    override fun toString() = "CommonDialogDmcResultMsg(orderId=$orderId, status=$status, interceptInfo=$interceptInfo)"
}
