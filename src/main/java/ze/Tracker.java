/*
 * Two string-keyed reporting calls: one for single events and one for states.
 */
package ze;

/** Where a camera reports its events (open success or fail) and recording states. */
public interface Tracker {
    void trackEvent(String name, String value);

    void trackState(String name, String state);
}
