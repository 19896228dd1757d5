package voiceassist;

/** Told of the voice assistant's result. */
public interface VoiceAssistCallback {
}
