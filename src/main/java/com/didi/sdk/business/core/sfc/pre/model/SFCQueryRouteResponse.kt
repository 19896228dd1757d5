/*
 * The JSON key data maps to dialogModel, which is null when the answer has no data.
 */
package com.didi.sdk.business.core.sfc.pre.model

import com.didi.sdk.foundation.net.BaseNetResponse
import com.google.gson.annotations.SerializedName

/** The answer of a travel's route query: the dialog to show. */
class SFCQueryRouteResponse : BaseNetResponse() {
    @SerializedName("data")
    val dialogModel: SFCRouteDialogModel? = null
}
