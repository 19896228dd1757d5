/*
 * Forwards a string map unchanged as the parameters of one fixed analytics event.
 */
package ux

import com.didi.sdk.business.api.OmegaTracker

/**
 * Sends coverage data as an analytics event.
 */
object CoverageUploader {
    const val EVENT_ID = "ability_coverage_report"

    @JvmStatic
    fun upload(data: Map<String, String>) {
        OmegaTracker.getInstance().trackEvent(EVENT_ID, data)
    }
}
