/*
 * Receives the code and message of a synced cancel report and ignores both; the detector passed in
 * is not kept.
 */
package com.megvii.liveness;

/** The answer to a cancel report synced through the app; nothing follows from it. */
public class DetectSyncCallback implements SyncResponse {
    public DetectSyncCallback(LivenessDetector detector) {
    }

    @Override
    public void onResponse(int code, String msg) {
    }
}
