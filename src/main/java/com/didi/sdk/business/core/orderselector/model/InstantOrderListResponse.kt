/*
 * Filled from JSON by the keys given. The data object also serves as the page handed to
 * OrderListCallback.onOrdersFetched. disable_info and online_status stay raw JSON, to be read
 * later by whoever handles them.
 */
package com.didi.sdk.business.core.orderselector.model

import com.didi.sdk.business.core.broadorder.model.BroadOrder
import com.didi.sdk.business.core.orderselector.view.OrderListCallback
import com.didi.sdk.foundation.net.BaseNetResponse
import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/** The instant order list (dGetCyborgOrderList): the orders and the sort types offered, or why the list is closed. */
class InstantOrderListResponse : BaseNetResponse() {
    /**
     * Null when the answer carried no data object.
     */
    val data: Data? = null

    class Data : OrderListCallback.Page<OrderInfo> {
        @SerializedName("order_list")
        override val orderList: List<OrderInfo>? = null
        @SerializedName("sort_type_list")
        val sortTypeList: List<OrderSelectorSortType>? = null
        @SerializedName("disable_info")
        val disableInfo: JsonElement? = null
        @SerializedName("online_status")
        val onlineStatus: JsonElement? = null

        /** The page of orders: the data itself. */
        val detail: Data get() = this
    }

    /** A listed order; its pull type says how it reached the driver (4: picked from the list). */
    class OrderInfo : BroadOrder() {
        /**
         * Reads and writes the inherited pullType, so both names share one value.
         */
        var mPullType: Int
            get() = pullType
            set(value) {
                pullType = value
            }
    }
}
