/*
 * Sets the screen's qualityOk flag to true when run; it holds a strong reference to the screen
 * until it runs or is dropped.
 */
package com.megvii.liveness;

import com.evvemex.csg.lv5.sdk.detect.distance.DistanceFlashFaceLivenessDetectActivity;

/** Lets the quality tips through once the screen reader has read the opening content. */
public class AccessibilityDelayTask implements Runnable {
    public final DistanceFlashFaceLivenessDetectActivity activity;

    public AccessibilityDelayTask(DistanceFlashFaceLivenessDetectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.qualityOk = true;
    }
}
