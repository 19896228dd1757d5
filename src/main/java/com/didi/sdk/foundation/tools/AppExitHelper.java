/*
 * Asks every activity to finish, then kills the app's own process, so nothing after exitApp runs.
 */
package com.didi.sdk.foundation.tools;

import android.os.Process;

import com.didi.sdk.business.view.BaseRawActivity;

/** Ends the app: closes its screens, then its process. */
public final class AppExitHelper {

    private AppExitHelper() {
    }

    public static void exitApp() {
        BaseRawActivity.finishAllActivities();
        Process.killProcess(Process.myPid());
    }
}
