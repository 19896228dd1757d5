/*
 * Wraps Logger2.getInstance() as a no-argument function; each invoke re-fetches it and may return
 * null.
 */
package com.didi.sdk.foundation.passport

import com.didi.sdk.business.api.Logger2

internal object LoggerInit : () -> Logger2? {
    override fun invoke(): Logger2? {
        return Logger2.getInstance()
    }
}
