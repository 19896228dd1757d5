/*
 * Overriding onLoadResult bypasses the default onResult hand-off, so both load results and onError
 * calls land here. The device id is dropped; only the code and message reach the detector.
 */
package com.megvii.liveness;

/** A direct start (no loading page) failed to load: the detector reports it. */
public class PreDetectFailureListener implements LoadingListener {
    public final LivenessDetector detector;

    public PreDetectFailureListener(LivenessDetector detector) {
        this.detector = detector;
    }

    @Override
    public void onLoadResult(String deviceId, int resultCode, String resultMsg) {
        detector.onPreDetectResult(resultCode, resultMsg);
    }
}
