/*
 * Hears the speech socket; every call carries the task id that was current when the event arrived.
 */
package websocket;

/** Hears the speech server's socket: audio, the end of the audio, the socket closed, an error. */
public interface WebSocketCallback {
    void onAudio(byte[] data, int taskId);

    void onAudioFinish(int taskId);

    void onSocketClose(int code, String reason, int taskId);

    void onSocketError(int code, String msg, int taskId);
}
