/*
 * Wraps KvStorage.getInstance() as a no-argument function; each invoke re-fetches it and may
 * return null.
 */
package com.didi.sdk.foundation.passport

import com.didi.sdk.business.api.KvStorage

internal object QuavaRaInit : () -> KvStorage? {
    override fun invoke(): KvStorage? {
        return KvStorage.getInstance()
    }
}
