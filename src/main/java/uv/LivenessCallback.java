/*
 * Receives the liveness file path and pre-detection and final detection results.
 */
package uv;

public interface LivenessCallback {
    void onLivenessFile(String livenessResultFile);

    void onPreDetectFinish(int errorCode, String message);

    void onDetectFinish(int errorCode, String message, String resultInfo);
}
