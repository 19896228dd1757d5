/*
 * Refuses okhttp requests made while the process is not in front, whenever the process-wide
 * enabled switch is on; the switch starts off, so every request passes until something sets it.
 */
package com.didi.sdk.foundation.net.biz

import android.app.ActivityManager
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

/**
 * While enabled, requests made when the app is not in the foreground are refused with an
 * IOException, so nothing goes out from the background.
 */
class BackgroundNetInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // The IOException reaches okhttp's onFailure, which CommonRequestCallback turns into an
        // ERRNO_NETWORK error.
        if (enabled && !isForeground()) {
            throw IOException("Request refused in background: " + chain.request().url())
        }
        return chain.proceed(chain.request())
    }

    companion object {
        @Volatile
        var enabled: Boolean = false

        fun isForeground(): Boolean {
            val info = ActivityManager.RunningAppProcessInfo()
            ActivityManager.getMyMemoryState(info)
            // Lower importance values are further in front, so a process running a foreground
            // service also counts as in front.
            return info.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND_SERVICE
        }
    }
}
