package t2;

/** Told when the navigation state changes. */
public interface NavStateListener {
}
