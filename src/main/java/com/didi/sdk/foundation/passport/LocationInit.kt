/*
 * Wraps LocationProvider.getInstance() as a no-argument function; nothing is cached, and the
 * result may be null.
 */
package com.didi.sdk.foundation.passport

import com.didi.sdk.business.api.LocationProvider

internal object LocationInit : () -> LocationProvider? {
    override fun invoke(): LocationProvider? {
        return LocationProvider.getInstance()
    }
}
