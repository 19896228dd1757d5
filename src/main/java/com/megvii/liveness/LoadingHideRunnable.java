/*
 * Sets the loading screen's progress bar and text to GONE so they stop taking layout space.
 * Because it changes views, it must run on the UI thread.
 */
package com.megvii.liveness;

import android.view.View;

import com.evvemex.csg.lv5.sdk.loading.LoadingActivity;

/**
 * Hides the loading views.
 */
public class LoadingHideRunnable implements Runnable {

    public final LoadingActivity activity;

    public LoadingHideRunnable(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.progressBar.setVisibility(View.GONE);
        activity.loadingText.setVisibility(View.GONE);
    }
}
