/*
 * Decides whether the app is in the foreground by scanning the system's list of running app
 * processes. It looks for one that is foreground and whose name begins with the app's package.
 */
package com.didi.sdk.tools.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/** Facts about the app's processes. */
public final class ProcessUtils {

    private ProcessUtils() {
    }

    public static final class AppState {

        private AppState() {
        }

        /** Whether a process of the app runs in the foreground (a screen of it is shown). */
        public static boolean isForeground(Context context) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
            // Both the service and its list may be null, and either case counts as not foreground.
            if (processes == null) {
                return false;
            }
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && info.processName.startsWith(context.getPackageName())) {
                    return true;
                }
            }
            return false;
        }
    }
}
