/*
 * Same shape as DrunkReportInfo: BaseNetResponse plus an optional data object.
 */
package com.peltelin.driver.order_serving.serving.component.drunkreport.model

import com.didi.sdk.foundation.net.BaseNetResponse
import com.google.gson.annotations.SerializedName

/** Answer of a drunk-passenger report. */
class DrunkReportResult : BaseNetResponse() {
    /**
     * This is null when the answer has no data.
     */
    @SerializedName("data")
    val data: Data? = null

    /** What the card shows after the report. */
    class Data
}
