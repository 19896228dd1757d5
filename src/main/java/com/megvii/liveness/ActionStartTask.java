/*
 * Runnable that calls ActionLivenessActivity.startAction with the held activity and true, so the
 * start can be posted and run later.
 */
package com.megvii.liveness;

import com.evvemex.csg.lv5.sdk.detect.action.ActionLivenessActivity;

public class ActionStartTask implements Runnable {
    public final ActionLivenessActivity activity;

    public ActionStartTask(ActionLivenessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ActionLivenessActivity.startAction(this.activity, true);
    }
}
