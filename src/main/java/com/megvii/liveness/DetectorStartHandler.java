/*
 * Passes every loading result, success or failure, to the held DetectFinishHandler's
 * onPreDetectFinish with its code and message; the device id is not used.
 */
package com.megvii.liveness;

/** A private-mode direct start (no loading page) loaded: the private detector reports it. */
public class DetectorStartHandler implements LoadingListener {
    public final DetectFinishHandler detector;

    public DetectorStartHandler(DetectFinishHandler detector) {
        this.detector = detector;
    }

    @Override
    public void onLoadResult(String deviceId, int resultCode, String resultMsg) {
        detector.onPreDetectFinish(resultCode, resultMsg);
    }
}
