/*
 * Tells whether the app is in the background by asking the system for the importance of the
 * calling process itself.
 */
package com.didi.sdk.tools.utils

import android.app.ActivityManager
import android.content.Context

/** The app process's state. */
object AppStateUtil {
    object AppState {
        /** Whether no screen of the app is in the foreground now. */
        @JvmStatic
        fun isAppBackground(context: Context): Boolean {
            val info = ActivityManager.RunningAppProcessInfo()
            ActivityManager.getMyMemoryState(info)
            // Any importance other than foreground counts as background, visible included.
            return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
        }
    }
}
