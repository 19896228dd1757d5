/*
 * Sync response handler that discards every response and keeps no detector.
 */
package com.megvii.liveness;

public class EmptyResponseCallback implements SyncResponse {
    public EmptyResponseCallback(LivenessDetector livenessDetector) {
    }

    @Override
    public void onResponse(int code, String msg) {
    }
}
