/*
 * Wraps FaceVerifyService.getInstance() as a no-argument function; each call re-fetches it, and
 * the result may be null.
 */
package com.didi.sdk.foundation.passport

import com.didi.sdk.business.api.FaceVerifyService

internal object FaceVerifyServiceInit : () -> FaceVerifyService? {
    override fun invoke(): FaceVerifyService? {
        return FaceVerifyService.getInstance()
    }
}
