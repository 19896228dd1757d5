/*
 * Receives voice prompts, plus completion and error notifications for them.
 */
package ba;

public interface VoiceListener {
    void onVoiceBroadcast(VoiceBroadcast voiceBroadcast);

    void onVoiceFinished();

    void onVoiceError(String message);
}
