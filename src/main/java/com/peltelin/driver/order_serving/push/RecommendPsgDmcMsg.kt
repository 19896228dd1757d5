/*
 * Gson shape of the push body: show_flag and show_text map to the two nullable properties, which
 * stay null when absent.
 */
package com.peltelin.driver.order_serving.push

import com.google.gson.annotations.SerializedName

/** Body of the recommended-passenger push (991010): whether to show the floating bar, and its text. */
class RecommendPsgDmcMsg {
    @SerializedName("show_flag")
    var showFlag: Int? = null

    @SerializedName("show_text")
    var showText: String? = null

    override fun toString() = "RecommendPsgDmcMsg(showFlag=$showFlag, showText=$showText)"
}
