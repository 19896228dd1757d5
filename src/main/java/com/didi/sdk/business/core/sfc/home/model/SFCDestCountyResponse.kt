/*
 * The same shape as the business-area answer: the base response fields plus one raw JSON value.
 */
package com.didi.sdk.business.core.sfc.home.model

import com.didi.sdk.foundation.net.BaseNetResponse

/** The answer of the destination-county request. */
class SFCDestCountyResponse : BaseNetResponse() {
    val data: SFCValueData? = null
}
