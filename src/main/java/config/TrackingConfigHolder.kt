/*
 * Shares one watermark config across the process and gives null until it is set. @Volatile lets
 * other threads see a new value, and @JvmStatic lets Java call both methods statically.
 */
package config

import protocol.GlobalConfigProtocol

/** Holds the watermark settings in effect (set by WatermarkManager.initialize). */
object TrackingConfigHolder {
    @Volatile
    private var config: GlobalConfigProtocol? = null

    @JvmStatic
    fun getConfig(): GlobalConfigProtocol? = config

    @JvmStatic
    fun setConfig(value: GlobalConfigProtocol?) {
        config = value
    }
}
