/*
 * Wraps AppNavigator.getInstance() as a no-argument function; nothing is cached, and the result
 * may be null.
 */
package com.didi.sdk.foundation.passport

import com.didi.sdk.business.api.AppNavigator

internal object WebServiceInit:()-> AppNavigator? {
    override fun invoke(): AppNavigator? {
        return AppNavigator.getInstance()
    }
}
