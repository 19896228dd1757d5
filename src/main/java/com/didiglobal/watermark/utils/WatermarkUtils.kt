/*
 * A null config, or one without "enable", reads as off.
 */
package com.didiglobal.watermark.utils

import org.json.JSONObject

object WatermarkUtils {
    /** On when the remote config says "enable": 1. */
    fun isEnabled(config: JSONObject?): Boolean = config?.optInt("enable", 0) == 1
}
