/*
 * Its data holds only a raw JSON value, which is left for the reader to interpret.
 */
package com.didi.sdk.business.core.sfc.home.model

import com.didi.sdk.foundation.net.BaseNetResponse

/** The answer of the business-area request. */
class SFCBusinessAreaResponse : BaseNetResponse() {
    val data: SFCValueData? = null
}
