/*
 * Callback interface with one method per event; results arrive as untyped objects and errors as
 * int codes.
 */
package i6;

/** Hears the voice assistant: recording ready and ended, volume, wakeup, recognized words and results, errors. */
public interface VoiceListener {
    void onRecordReady();

    void onRecordEnd();

    void onAsrResult(Object result);

    void onResult(Object result);

    void onVolumeChange(float volume);

    void onWakeUp();

    void onError(int errorCode);

    void onMessage(String msg);
}
