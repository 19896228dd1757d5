/*
 * Captures the top tips' measured height into the page's topMarginOffset for the flash tips below
 * to use.
 */
package com.megvii.liveness;

import com.evvemex.csg.lv5.sdk.detect.color.CircleFlashLivenessActivity;

/** Once the top tips are laid out, the flash tips below them move down by the tips' height. */
public class ShowTipsRunnable implements Runnable {
    public final CircleFlashLivenessActivity activity;

    public ShowTipsRunnable(CircleFlashLivenessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Read once layout has run, since getHeight gives 0 before that; the value is in pixels.
        activity.topMarginOffset = activity.topTipsText.getHeight();
    }
}
