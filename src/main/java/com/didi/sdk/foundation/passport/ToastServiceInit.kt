/*
 * Wraps ToastService.getInstance() as a no-argument function; nothing is cached, and the result
 * may be null.
 */
package com.didi.sdk.foundation.passport

import com.didi.sdk.business.api.ToastService

internal object ToastServiceInit : () -> ToastService? {
    override fun invoke(): ToastService? {
        return ToastService.getInstance()
    }
}
