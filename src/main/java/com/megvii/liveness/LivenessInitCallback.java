/*
 * execute hands a LoadingHideRunnable for the held page to runOnUiThread, which runs it at once on
 * the UI thread or posts it there from any other thread.
 */
package com.megvii.liveness;

import com.evvemex.csg.lv5.sdk.loading.LoadingActivity;

/** The private mode's loading is ready: the loading page hides its spinner and text. */
public class LivenessInitCallback implements VoidCallback {
    public final LoadingActivity activity;

    public LivenessInitCallback(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute() {
        activity.runOnUiThread(new LoadingHideRunnable(activity));
    }
}
