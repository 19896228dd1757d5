/*
 * startPreview and startLiveness make sure the manager has a detector and start it on the surface.
 * finish stops that detector, reports the result to LivenessDetector and closes the detector's
 * activity; onProcessResult does the same as finish.
 */
package com.megvii.liveness;

import android.graphics.SurfaceTexture;

import com.evvemex.csg.lv5.sdk.base.DetectBaseActivity;

/** Starts a screen's detection on its camera surface, and ends it with its result. */
public class LivenessCoordinator {
    public static final class Holder {
        public static final LivenessCoordinator INSTANCE = new LivenessCoordinator();
    }

    public void startPreview(SurfaceTexture surface) {
        FaceLivenessManager manager = FaceLivenessManager.Holder.INSTANCE;
        if (manager.detector == null) {
            manager.detector = new FaceLivenessDetector();
        }
        manager.detector.start(surface);
    }

    public void startLiveness(SurfaceTexture surface) {
        startPreview(surface);
    }

    /** The caller hears the result once; the screen closes. */
    public void finish(LivenessResult result) {
        finish(FaceLivenessManager.Holder.INSTANCE.detector, result);
    }

    public void finish(FaceLivenessDetector detector, LivenessResult result) {
        if (detector != null) {
            detector.stopDetect();
        }
        // The result is sent only when DetectBaseActivity says the detection is still open; the
        // status is marked finished first, and no data or file goes with it.
        if (!DetectBaseActivity.isDetectFinished()) {
            DetectStatus.setFinished(true);
            LivenessDetector.Holder.INSTANCE.onDetectFinish(result.code, result.message, "", (LivenessFile) null, null, null);
        }
        // The screen closes even when no result was sent.
        if (detector != null && detector.activity != null) {
            detector.activity.finish();
        }
    }

    public void onProcessResult(LivenessResult result) {
        finish(result);
    }
}
