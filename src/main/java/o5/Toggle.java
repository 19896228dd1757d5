package o5;

/** The assistant's switches, kept by the voice listeners. */
public class Toggle {
}
