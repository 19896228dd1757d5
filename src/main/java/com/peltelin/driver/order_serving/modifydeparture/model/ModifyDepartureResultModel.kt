/*
 * Gson model extending BaseNetResponse, so errno sits beside the departure.
 * ModifyDestPushMsgParser puts the whole answer into a broadcast extra.
 */
package com.peltelin.driver.order_serving.modifydeparture.model

import com.didi.sdk.foundation.net.BaseNetResponse
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** Answer of a departure change: the new pick-up point. */
class ModifyDepartureResultModel : BaseNetResponse() {
    @SerializedName("departure")
    var departure: Departure? = null

    class Departure : Serializable {
        /**
         * The coordinates are nullable, so a missing lat or lng stays null rather than 0.
         */
        @SerializedName("lat")
        var lat: Double? = null

        @SerializedName("lng")
        var lng: Double? = null

        @SerializedName("address")
        var address: String? = null

        @SerializedName("poi_id")
        var poiId: String? = null
    }
}
