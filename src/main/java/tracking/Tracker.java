/*
 * A singleton that forwards each verification-chain event and its attributes, unchanged, to
 * vw.Tracker.INSTANCE.
 */
package tracking;

import java.util.Map;

/** Event tracking of the verification chain; hands on to the app's tracker (vw.Tracker, Omega). */
public final class Tracker {
    private static final Tracker INSTANCE = new Tracker();

    private Tracker() {
    }

    public static Tracker getInstance() {
        return INSTANCE;
    }

    public void reportEvent(String eventId, Map<String, Object> attrs) {
        vw.Tracker.INSTANCE.track(eventId, attrs);
    }
}
