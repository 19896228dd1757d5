package com.didi.sdk.foundation.tools

import com.didi.sdk.business.api.BusinessApi

/** Facts about the running app. */
object AppInfo {
    /** The app's launcher icon, shown where a picture could not be loaded; 0 before start. */
    @JvmStatic
    fun defaultIconRes(): Int = BusinessApi.getInstance().appContext?.applicationInfo?.icon ?: 0
}
