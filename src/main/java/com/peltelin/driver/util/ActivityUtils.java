/*
 * Static helpers that check app and activity state through the application-wide context from
 * HHDriverApplication.getInstance(), plus one that resets text scaling. The foreground and
 * top-activity checks each fetch the ActivityManager system service and return false when the
 * service or its data is missing. None of the methods keep state between calls.
 */
package com.peltelin.driver.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.didi.sdk.business.api.Logger2;
import com.peltelin.driver.app.HHDriverApplication;

import java.util.List;

public final class ActivityUtils {

    public static boolean isAppInForeground() {
        Context context = HHDriverApplication.getInstance().getApplicationContext();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        if (activityManager == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // Only the process whose name equals the package name can match, so a process with any
            // other name never counts; the first foreground match ends the loop.
            if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    public static boolean isActivityFinishing(Activity activity) {
        // A null activity counts as finishing, so callers can skip UI work without a separate null
        // check.
        if (null == activity) {
            return true;
        }
        return activity.isFinishing() || activity
                .isDestroyed();
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static boolean isActivityVisible(@NonNull String activityCls) {
        if (TextUtils.isEmpty(activityCls)) {
            return false;
        }
        boolean ret;
        String topActivityCls = null;
        ActivityManager am = (ActivityManager) HHDriverApplication
                .getInstance().getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        try {
            // Reads only the single topmost task. An empty task list or a null topActivity throws
            // into the catch and gives false, and a null ActivityManager leaves the name null so
            // equals returns false.
            topActivityCls = am != null ? am.getRunningTasks(1).get(0).topActivity.getClassName() : null;
            ret = activityCls.equals(topActivityCls);
        } catch (Exception e) {
            Logger2.getInstance().debug("isActivityVisible exception");
            ret = false;
        }

        return ret;
    }

    public static Resources resetFontScale(Resources res) {
        try {
            if (res != null) {
                Configuration c = res.getConfiguration();
                if (null != c) {
                    // Only a scale other than 1 is rewritten: 1.3 becomes 1 and
                    // updateConfiguration applies it to res in place. The same object is returned,
                    // null stays null, and exceptions are dropped.
                    if (c.fontScale != 1) {
                        c.fontScale = 1;
                        res.updateConfiguration(c, res.getDisplayMetrics());
                    }
                }
            }
        } catch (Exception e) {
        }
        return res;
    }
}
