package com.didi.sdk.foundation.tools

import com.didi.sdk.tools.utils.EnvUtils

/** Facts about the running app. */
object AppInfo {
    /** The app's launcher icon, shown where a picture could not be loaded; 0 before start. */
    @JvmStatic
    fun defaultIconRes(): Int = EnvUtils.getAppContext()?.applicationInfo?.icon ?: 0
}
