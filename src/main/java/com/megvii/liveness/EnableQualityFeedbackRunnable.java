/*
 * When posted and run, it switches the held screen's quality feedback on through the activity's
 * static setter; nothing here ever switches it off.
 */
package com.megvii.liveness;

import com.evvemex.csg.lv5.sdk.detect.actionflash.ActionFlashLivenessActivity;

/** Lets the quality tips through once the screen reader has read the opening content. */
public class EnableQualityFeedbackRunnable implements Runnable {
    public final ActionFlashLivenessActivity activity;

    public EnableQualityFeedbackRunnable(ActionFlashLivenessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ActionFlashLivenessActivity.setQualityFeedbackEnabled(activity, true);
    }
}
