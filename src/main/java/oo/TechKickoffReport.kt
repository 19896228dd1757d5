/*
 * Sends two fixed-name events through the shared tracker instance, one with no attributes for
 * driver login and one carrying a scene number and an optional params string.
 */
package oo

import com.didi.sdk.business.api.OmegaTracker

/**
 * Tracking events for the driver login and kickoff flows.
 */
class TechKickoffReport {
    companion object {
        @JvmStatic
        fun trackDriverLogin() {
            OmegaTracker.instance().trackEvent("hh_driver_login_en")
        }

        @JvmStatic
        fun track(scene: Int, params: String? = null) {
            // Both keys are always put in the map, so params is passed as a null value when the
            // caller leaves it out.
            OmegaTracker.instance().trackEvent("tech_kickoff_report", mapOf("scene" to scene, "params" to params))
        }
    }
}
