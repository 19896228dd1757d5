/*
 * Gives each task its own camera holder; subclasses set the preview thread, and it is stopped
 * here.
 */
package com.megvii.liveness;

import android.os.HandlerThread;

/** A detection's camera task: the camera, and the thread its preview frames arrive on. */
public class LivenessTask {
    public LivenessTaskHolder holder = new LivenessTaskHolder();
    public HandlerThread previewThread;

    /**
     * Quits once queued messages have run and clears the field, so a second call does nothing.
     */
    public void stopPreviewThread() {
        if (previewThread != null) {
            previewThread.quitSafely();
            previewThread = null;
        }
    }
}
