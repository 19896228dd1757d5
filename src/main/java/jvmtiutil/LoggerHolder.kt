package jvmtiutil

import com.didi.sdk.business.api.Logger2

/**
 * Logger of the JVMTI tools: the app's [Logger2].
 */
object LoggerHolder {
    @JvmStatic
    fun getLogger(): Logger2 = Logger2.getInstance()
}
