package listener;

/** Hears the result of a TCP delay test. */
public interface DelayListener {

    /** The average delay in ms, or a negative error code. */
    void onResult(int delay);

    /** The test could not start; code tells why. */
    void onFailed(int code);
}
