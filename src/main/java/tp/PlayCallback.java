/*
 * Playback events identified by handle; only onResult takes a start flag instead of a handle.
 */
package tp;

/** The engine's callback for one playback, by the task's handle. */
public interface PlayCallback {
    void onStart(int handleId);

    void onResult(boolean isStart);

    void onFailed(int handleId);

    void onSuccess(int handleId);

    void onCancel(int handleId);
}
