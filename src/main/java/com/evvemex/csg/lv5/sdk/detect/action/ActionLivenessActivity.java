/*
 * Reuses the action-flash screen and adds only how the actions start: after the base resume has
 * run its queued tasks, a start task is posted to the decor view.
 */
package com.evvemex.csg.lv5.sdk.detect.action;

import com.evvemex.csg.lv5.sdk.detect.actionflash.ActionFlashLivenessActivity;
import com.megvii.liveness.ActionStartTask;

/**
 * The action liveness screen: the action-flash screen's layout and flow; each resume posts an
 * ActionStartTask that starts the actions.
 */
public class ActionLivenessActivity extends ActionFlashLivenessActivity {
    @Override
    public void onResume() {
        super.onResume();
        // Posted again on every resume, so each return to the screen tries once more; the task
        // runs only after onResume has returned.
        getWindow().getDecorView().post(new ActionStartTask(this));
    }

    /** Starts the action flow when start is true (startDetection lets only the first call through). */
    public static void startAction(ActionLivenessActivity activity, boolean start) {
        if (start) {
            activity.startDetection();
        }
    }
}
