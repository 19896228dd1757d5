/*
 * Captures the action-flash page's top tips height into topMarginDp once layout has run.
 */
package com.megvii.liveness;

import com.evvemex.csg.lv5.sdk.detect.actionflash.ActionFlashLivenessActivity;

/** Once the top tips are laid out, the tips below them move down by the tips' height. */
public class TopTipsMarginRunnable implements Runnable {
    public final ActionFlashLivenessActivity activity;

    public TopTipsMarginRunnable(ActionFlashLivenessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // getHeight gives pixels, and the value is stored as is, with no conversion.
        activity.topMarginDp = activity.topTipsView.getHeight();
    }
}
