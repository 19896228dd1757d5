package voiceview;

/** The assistant's voice view on a page (com.didi.map.sdk.assistant.ui.DidiVoiceView). */
public interface VoiceView {
}
