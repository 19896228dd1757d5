/*
 * Hands every loading error to the owning LivenessDetector as a pre-detect result, passing the
 * code and message and dropping the source.
 */
package com.megvii.liveness;

/**
 * Forwards loading errors to the liveness detector.
 */
public class ErrorCallback implements LoadingListener {
    public final LivenessDetector owner;

    public ErrorCallback(LivenessDetector livenessDetector) {
        owner = livenessDetector;
    }

    @Override
    public void onError(String source, int code, String message) {
        owner.onPreDetectResult(code, message);
    }
}
