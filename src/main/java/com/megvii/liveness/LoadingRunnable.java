/*
 * Wraps one view change in a Runnable so it can be posted. Running it makes the loading page's
 * closeLayout visible; that touches a view, so it belongs on the UI thread.
 */
package com.megvii.liveness;

import android.view.View;

import com.evvemex.csg.lv5.sdk.loading.LoadingActivity;

/** Shows the loading page's close button. */
public class LoadingRunnable implements Runnable {
    public final LoadingActivity activity;

    public LoadingRunnable(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.closeLayout.setVisibility(View.VISIBLE);
    }
}
