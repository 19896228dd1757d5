/*
 * Filled from JSON, with the snake_case keys mapped to the camel-case fields; any field is null
 * when its key is missing.
 */
package com.didi.sdk.business.core.sfc.api.model

import com.google.gson.annotations.SerializedName

/** What a travel confirm offers: its title, the car types and the seats. */
class ConfirmInfo {
    val title: String? = null
    @SerializedName("seat_info")
    val seatInfo: SeatInfo? = null
    @SerializedName("car_list")
    val carList: List<CarItem>? = null

    class SeatInfo {
        val title: String? = null
        @SerializedName("max_count")
        val maxCount: Int? = null
    }

    class CarItem {
        @SerializedName("car_type_id")
        val carTypeId: String? = null
        @SerializedName("car_type_name")
        val carTypeName: String? = null
    }
}
