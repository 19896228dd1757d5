package com.megvii.liveness;

/**
 * Response listener that ignores every response.
 */
public class NoOpResponseListener implements SyncResponse {
    /**
     * The detector argument is not kept, and every status and body is dropped.
     */
    public NoOpResponseListener(LivenessDetector livenessDetector) {
    }

    @Override
    public void onResponse(int statusCode, String responseData) {
    }
}
