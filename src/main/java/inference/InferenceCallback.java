package inference;

/** Hears an interpreter's inference as it runs. */
public interface InferenceCallback {
}
