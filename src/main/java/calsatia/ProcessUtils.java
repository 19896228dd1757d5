/*
 * Finds the running process's name. On Android P and later it comes from
 * Application.getProcessName; otherwise, or when that gives null, it is found by matching this
 * process id in ActivityManager's running app processes.
 */
package calsatia;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import java.util.List;

public final class ProcessUtils {
    private ProcessUtils() {
    }

    /** Name of the process this code runs in; "" when it cannot be told. */
    public static String getProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String name = Application.getProcessName();
            if (name != null) {
                return name;
            }
        }
        // A null context, a missing service or a null list each fall through to the empty string,
        // as does a list without this pid.
        ActivityManager am = context == null ? null : (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am == null ? null : am.getRunningAppProcesses();
        if (list != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : list) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return "";
    }
}
