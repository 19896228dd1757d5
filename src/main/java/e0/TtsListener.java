package e0;

/** Given to b0.NaviWrapper's navigator: told of the navigation's voice texts. */
public interface TtsListener {
}
