package jvmtitrack

import com.didi.sdk.business.api.OmegaTracker

/**
 * Analytics events of the JVMTI tools.
 */
object EventTracker {
    const val EVENT_ID = "tech_jvmti_state"

    @JvmStatic
    fun track(param: Map<String, Any>) {
        OmegaTracker.getInstance().trackEvent(EVENT_ID, param)
    }
}
