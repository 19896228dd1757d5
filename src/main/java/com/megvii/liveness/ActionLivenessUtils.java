/*
 * Resets liveness state for the action screen. It runs the shared reset in LivenessUtils, then
 * resets the detector held by ActionLivenessManager's single instance.
 */
package com.megvii.liveness;

import android.app.Activity;

/** The action screen's helpers besides LivenessUtils: they also reset the action screen's detector. */
public final class ActionLivenessUtils {
    private ActionLivenessUtils() {
    }

    public static void resetLiveness(Activity activity) {
        LivenessUtils.resetLiveness(activity);
        // The action detector is reset after the shared reset, so every call resets both.
        FaceLivenessDetector task = ActionLivenessManager.Holder.INSTANCE.detector;
        task.reset();
    }

    /** Marks the actions as not done yet (done = false) or done. */
    public static void setActionsDone(int[] actions, boolean done) {
        // Only a non-null array with done false resets the shared detector. The array's contents
        // are never read, and done true does nothing.
        if (actions != null && !done) {
            ActionLivenessManager.Holder.INSTANCE.detector.reset();
        }
    }
}
