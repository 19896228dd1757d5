/*
 * Turns a string resource id into its text, or empty for ids of zero or below.
 */
package com.didi.sdk.foundation.permission

import com.didi.sdk.business.api.AppApi

internal fun Int.toResString(): String {
    return if (this <= 0) {
        ""
    } else AppApi.instance().getAppContext().getString(this)
}
