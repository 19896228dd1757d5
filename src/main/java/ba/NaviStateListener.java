package ba;

/** Receives the navigation state of a session. */
public interface NaviStateListener {
}
