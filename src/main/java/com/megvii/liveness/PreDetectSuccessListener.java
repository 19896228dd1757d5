/*
 * Overrides onLoadResult, so results and onError calls reach the detector directly rather than
 * onResult. Only the code and message are passed on; the device id is dropped.
 */
package com.megvii.liveness;

/** A direct start (no loading page) loaded: the detector reports it. */
public class PreDetectSuccessListener implements LoadingListener {
    public final LivenessDetector detector;

    public PreDetectSuccessListener(LivenessDetector detector) {
        this.detector = detector;
    }

    @Override
    public void onLoadResult(String deviceId, int resultCode, String resultMsg) {
        detector.onPreDetectResult(resultCode, resultMsg);
    }
}
