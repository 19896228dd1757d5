/*
 * Sends the hot-block card's show and click events to the tracking SDK. Each event carries scene
 * and type, and a click also carries the tapped text.
 */
package tracker

import com.didichuxing.omega.sdk.Omega

/** Events of the hot-block card: shown, and tapped (its start button, a feature's bubble). */
object HotBlockTracker {
    fun trackShow(scene: Int, type: Int) {
        Omega.trackEvent("hh_hot_block_sw", mapOf("scene" to scene, "type" to type))
    }

    fun trackClick(scene: Int, type: Int, text: String) {
        Omega.trackEvent("hh_hot_block_ck", mapOf("scene" to scene, "type" to type, "text" to text))
    }
}
