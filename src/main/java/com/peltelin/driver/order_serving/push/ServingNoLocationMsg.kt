/*
 * Gson shape of the push body: oid and order_status map to two nullable properties, which are null
 * when absent.
 */
package com.peltelin.driver.order_serving.push

import com.google.gson.annotations.SerializedName

/** Body of the in-trip no-location push (991005): the order and its status. */
class ServingNoLocationMsg {
    @SerializedName("oid")
    var oid: String? = null

    @SerializedName("order_status")
    var orderStatus: Int? = null

    override fun toString() = "ServingNoLocationMsg(oid=$oid, orderStatus=$orderStatus)"
}
