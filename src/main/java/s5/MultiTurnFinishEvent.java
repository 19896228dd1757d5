package s5;

/** Posted when the assistant's multi-turn dialog ends; VoiceManager stops listening. */
public class MultiTurnFinishEvent {
}
