/*
 * Plays either a prepared VoiceItem or bare text; init takes no arguments.
 */
package ba;

/** Plays the guidance's voice prompts. */
public interface VoiceBroadcaster {
    void init();

    void play(VoiceItem item);

    void playText(String text);
}
