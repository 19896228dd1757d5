/*
 * Each call sends one event with type and id, and click also adds the tapped text. A null id goes
 * into the map as null.
 */
package rl

import com.didichuxing.omega.sdk.Omega

/** Events of the state-detection items: shown, and their action tapped. */
object Tracker {
    fun show(type: Int, id: String?) {
        Omega.trackEvent("hh_state_detection_item_sw", mapOf("type" to type, "id" to id))
    }

    fun click(type: Int, id: String?, text: String) {
        Omega.trackEvent("hh_state_detection_item_ck", mapOf("type" to type, "id" to id, "text" to text))
    }
}
