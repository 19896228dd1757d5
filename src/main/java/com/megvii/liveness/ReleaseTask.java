/*
 * Tears down a LivenessDetector2's native handle, handlers and worker thread while holding the
 * LivenessDetector2 class lock, so it cannot interleave with other code that synchronizes on that
 * class.
 */
package com.megvii.liveness;

import android.os.Handler;
import android.os.HandlerThread;

import com.evvemex.csg.lv5.lib.jni.Summer;

public class ReleaseTask implements Runnable {
    public final LivenessDetector2 owner;
    public final Handler handler;

    public ReleaseTask(LivenessDetector2 owner, Handler handler) {
        this.owner = owner;
        this.handler = handler;
    }

    @Override
    public void run() {
        synchronized (LivenessDetector2.class) {
            // Zero marks a handle that has already been released, so running this task twice calls
            // D2 only once.
            if (owner.nativeHandle != 0) {
                Summer.getInstance().D2(owner.nativeHandle);
                owner.nativeHandle = 0;
            }
            if (owner.mainHandler != null) {
                owner.mainHandler.removeCallbacksAndMessages(null);
            }
            // The handler passed in is cleared as well, dropping any messages still queued on it.
            handler.removeCallbacksAndMessages(null);
            if (owner.workerThread != null) {
                // quitSafely lets messages that are already due finish before the looper stops;
                // the field is then nulled so later checks see no thread.
                owner.workerThread.quitSafely();
                owner.workerThread = null;
            }
            owner.result = null;
            owner.mainHandler = null;
            owner.workerHandler = null;
        }
    }
}
