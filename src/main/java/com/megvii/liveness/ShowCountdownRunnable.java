/*
 * When run, makes the action-flash page's countdown tips visible again; it does nothing more than
 * that one view change.
 */
package com.megvii.liveness;

import android.view.View;

import com.evvemex.csg.lv5.sdk.detect.actionflash.ActionFlashLivenessActivity;

/** Shows the countdown again once the next action's text has come in. */
public class ShowCountdownRunnable implements Runnable {
    public final ActionFlashLivenessActivity activity;

    public ShowCountdownRunnable(ActionFlashLivenessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.countdownTips.setVisibility(View.VISIBLE);
    }
}
