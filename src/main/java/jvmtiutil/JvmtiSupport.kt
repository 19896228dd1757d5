package jvmtiutil

import android.content.Context
import android.os.Build

/**
 * Whether the JVMTI agent can run here: the API level is within [minAPI, maxAPI] and the app runs
 * with the ABI the agent is built for.
 */
object JvmtiSupport {
    @JvmStatic
    fun isSupported(minAPI: Int, maxAPI: Int, ability: String, context: Context): Boolean {
        val api = Build.VERSION.SDK_INT
        if (api < minAPI || api > maxAPI) {
            return false
        }
        val abi = context.applicationInfo?.let { info ->
            runCatching { info.javaClass.getField("primaryCpuAbi").get(info) as String? }.getOrNull()
        } ?: Build.SUPPORTED_ABIS.firstOrNull()
        return abi == ability
    }
}
