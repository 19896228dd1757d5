/*
 * Whatever the result code, it goes with its message to onPreDetectFinish of the
 * DetectFinishHandler given at construction, and the device id is dropped.
 */
package com.megvii.liveness;

/** A private-mode direct start (no loading page) failed to load: the private detector reports it. */
public class DetectorStateHandler implements LoadingListener {
    public final DetectFinishHandler detector;

    public DetectorStateHandler(DetectFinishHandler detector) {
        this.detector = detector;
    }

    @Override
    public void onLoadResult(String deviceId, int resultCode, String resultMsg) {
        detector.onPreDetectFinish(resultCode, resultMsg);
    }
}
