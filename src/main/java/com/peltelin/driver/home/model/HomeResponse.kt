/*
 * Generic response wrapper that adds a typed payload, parsed from the JSON key "data", to
 * BaseNetResponse.
 */
package com.peltelin.driver.home.model

import com.didi.sdk.foundation.net.BaseNetResponse
import com.google.gson.annotations.SerializedName

open class HomeResponse<T> : BaseNetResponse() {

    @JvmField
    @SerializedName("data")
    var data: T? = null
}
