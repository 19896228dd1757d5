package ba;

/** Receives the engine's spoken texts. */
public interface TtsListener {
}
