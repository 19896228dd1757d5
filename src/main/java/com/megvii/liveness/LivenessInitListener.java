/*
 * Whichever thread calls execute, runOnUiThread makes the hiding run on the loading page's UI
 * thread: at once if already there, posted otherwise.
 */
package com.megvii.liveness;

import com.evvemex.csg.lv5.sdk.loading.LoadingActivity;

/** The loading is ready: the loading page hides its spinner and text. */
public class LivenessInitListener implements VoidCallback {
    public final LoadingActivity activity;

    public LivenessInitListener(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute() {
        activity.runOnUiThread(new LoadingHideRunnable(activity));
    }
}
