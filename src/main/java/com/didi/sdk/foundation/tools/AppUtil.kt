/*
 * Brings the app's task to the front, using the top activity from AppInfo and the system
 * ActivityManager. Both bring methods first look up the top activity and, when there is none, log
 * a warning and return. Otherwise they move that activity's task, catching and logging any
 * exception from the service lookup, the cast or the move. bringToFrontIfNeeded calls
 * bringActivityToFront only when ProcessUtils reports the app is not in the foreground.
 */
package com.didi.sdk.foundation.tools

import android.app.ActivityManager
import android.content.Context
import com.didi.sdk.business.api.Logger2
import com.didi.sdk.tools.utils.ProcessUtils
import com.peltelin.driver.util.SystemServiceUtils

class AppUtil {
    companion object {
        @JvmStatic
        fun bringTaskToFront() {
            val activity = AppInfo.getTopActivity()
            if (activity == null) {
                AppInfo.logWarningDetail("bringActivityToFront fail")
                return
            }
            try {
                // A result that is not an ActivityManager throws ClassCastException, which the
                // catch below absorbs.
                val am = SystemServiceUtils.getSystemService(AppInfo.getAppContext(), "activity")
                (am as ActivityManager).moveTaskToFront(activity.taskId, 1)
            } catch (e: Exception) {
                AppInfo.logWarningDetail("AppUtil failed to bringActivityToFront. ", e)
            }
        }

        @JvmStatic
        fun bringActivityToFront(context: Context) {
            val activity = AppInfo.getTopActivity()
            if (activity == null) {
                Logger2.getLogger().warn("bringActivityToFront fail")
                return
            }
            try {
                // Gets the service through the given context's applicationContext rather than
                // through AppInfo.
                val am = SystemServiceUtils.getSystemService(context.applicationContext, "activity")
                (am as ActivityManager).moveTaskToFront(activity.taskId, 1)
            } catch (e: Exception) {
                Logger2.getLogger().errorWithTag("AppUtil", "failed to bringActivityToFront. ", e)
            }
        }

        @JvmStatic
        fun bringToFrontIfNeeded() {
            val context = AppInfo.getAppContext()
            if (!ProcessUtils.AppState.isForeground(context)) {
                bringActivityToFront(context)
            }
        }
    }
}
