/*
 * Static entry points that start and finish the single detector held by the shared
 * ActionLivenessManager.
 */
package com.megvii.liveness;

import android.graphics.SurfaceTexture;

/** The action screen's coordinator: starts its task on the surface and ends it with its result. */
public final class ActionLivenessFlow {
    private ActionLivenessFlow() {
    }

    public static final class Coordinator {
        public static final Coordinator INSTANCE = new Coordinator();

        public void startPreview(SurfaceTexture surface) {
            ActionLivenessDetector task = ActionLivenessManager.Holder.INSTANCE.detector;
            task.start(surface);
        }

        public void finish(LivenessResult result) {
            ActionLivenessDetector task = ActionLivenessManager.Holder.INSTANCE.detector;
            // Copies screen into the inherited activity field before the task is handed on, so the
            // task travels with its screen set.
            task.activity = task.screen;
            LivenessCoordinator.Holder.INSTANCE.finish(task, result);
        }
    }
}
