/*
 * @JvmStatic lets Java call CoverageLogger.getInstance() directly.
 */
package vx

import com.didi.sdk.business.api.Logger2

/**
 * Logger of the coverage tools: the app's [Logger2].
 */
object CoverageLogger {
    @JvmStatic
    fun getInstance(): Logger2 = Logger2.getInstance()
}
