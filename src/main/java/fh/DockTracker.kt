/*
 * Sends dock analytics events through the OmegaTracker singleton. The two methods build the same
 * three-key map from their arguments and differ only in event name, so a new dock field must be
 * added to both.
 */
package fh

import com.didi.sdk.business.api.OmegaTracker

class DockTracker {

    companion object {


        @JvmStatic
        fun trackDockSwitch(page: String, dock_status: String, dock_status_sub: String) {
            OmegaTracker.getInstance().trackEvent(
                "hh_dri_dock_sw", mapOf(
                    "page" to page,
                    "dock_status" to dock_status,
                    "dock_status_sub" to dock_status_sub,
                )
            )
        }

        @JvmStatic
        fun trackDockClick(page: String, dock_status: String, dock_status_sub: String) {
            OmegaTracker.getInstance().trackEvent(
                "hh_dri_dock_ck", mapOf(
                    "page" to page,
                    "dock_status" to dock_status,
                    "dock_status_sub" to dock_status_sub,
                )
            )
        }


    }
}
