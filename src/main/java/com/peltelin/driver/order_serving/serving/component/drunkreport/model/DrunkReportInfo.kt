/*
 * Gson shape of the query answer: the BaseNetResponse fields plus an optional data object.
 */
package com.peltelin.driver.order_serving.serving.component.drunkreport.model

import com.didi.sdk.foundation.net.BaseNetResponse
import com.google.gson.annotations.SerializedName

/** Answer of the drunk-passenger report query made while waiting for the passenger. */
class DrunkReportInfo : BaseNetResponse() {
    /**
     * This is null when the answer has no data.
     */
    @SerializedName("data")
    val data: Data? = null

    /** What the report card asks. */
    class Data
}
