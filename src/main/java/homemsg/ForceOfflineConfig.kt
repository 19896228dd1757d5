/*
 * Queries the toggle on every call and caches nothing here, so a changed toggle applies to the
 * next check.
 */
package homemsg

import com.didi.sdk.business.api.ToggleManager

/** Whether a force-offline message takes the driver offline whatever the state (toggle, off by default). */
object ForceOfflineConfig {
    fun isEnabled(): Boolean =
        ToggleManager.getInstance().getToggle("hhdriver_force_offline_block_msg", false).isEnabled
}
