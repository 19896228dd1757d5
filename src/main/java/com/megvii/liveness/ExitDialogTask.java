/*
 * Run on the loading page, it dismisses that page's exitDialog only if the dialog exists and is
 * showing, so running it with no open dialog does nothing.
 */
package com.megvii.liveness;

import com.evvemex.csg.lv5.sdk.loading.LoadingActivity;

/** Closes the loading page's quit dialog when it is open. */
public class ExitDialogTask implements Runnable {
    public final LoadingActivity activity;

    public ExitDialogTask(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.exitDialog != null && activity.exitDialog.isShowing()) {
            activity.exitDialog.dismiss();
        }
    }
}
