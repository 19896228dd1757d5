/*
 * Checks whether the running device's SDK level falls in a given range and supports a required
 * ABI, then consults DeviceConfig's toggle and blocked-model list.
 */
package vx

import android.content.Context
import android.os.Build
import android.text.TextUtils

import app.calsatia.DeviceUtil
import rx.DeviceConfig

/**
 * Returns true only when the SDK and ABI match, DeviceConfig is enabled and this device's model is
 * absent from the blocked list. Any failed check gives false.
 */
fun isExcluded(minSdk: Int, maxSdk: Int, requireAbi: String, context: Context): Boolean {
    if (isSdkAndAbiMatch(minSdk, maxSdk, requireAbi)
        && DeviceConfig.isEnabled()) {
        return !DeviceConfig.getBlockedModels().contains(
            DeviceUtil.getModelFor(context))
    }
    return false
}

fun isSdkAndAbiMatch(minSdk: Int, maxSdk: Int, requireAbi: String): Boolean {
    val sdkInt = Build.VERSION.SDK_INT
    // Both bounds are inclusive: with minSdk 21 and maxSdk 28, SDK 28 matches and SDK 29 does not.
    if (minSdk <= sdkInt && maxSdk >= sdkInt) {
        return getSupportedAbis().contains(requireAbi)
    }
    return false
}

// Falls back to the legacy CPU_ABI fields when SUPPORTED_ABIS is empty.
fun getSupportedAbis(): Array<String> {
    val supportedAbis = Build.SUPPORTED_ABIS
    return if (supportedAbis.isNotEmpty()) {
        supportedAbis
    } else if (!TextUtils.isEmpty(Build.CPU_ABI2)) {
        arrayOf(Build.CPU_ABI, Build.CPU_ABI2)
    } else {
        arrayOf(Build.CPU_ABI)
    }
}
