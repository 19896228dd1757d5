/*
 * Wraps RequestEnv.getInstance() as a no-argument function; each invoke re-fetches it and may
 * return null.
 */
package com.didi.sdk.foundation.passport

import com.didi.sdk.business.api.RequestEnv

internal object RequestEnvInit : () -> RequestEnv? {
    override fun invoke(): RequestEnv? {
        return RequestEnv.getInstance()
    }
}
