/*
 * Passes the event name and its attribute map unchanged to the analytics SDK's trackEvent; the
 * class keeps no state.
 */
package d;

import com.didichuxing.omega.sdk.Omega;

import java.util.Map;

/** Tracks an event with its attributes through the analytics SDK. */
public final class EventTracker {
    private EventTracker() {
    }

    public static void track(String eventId, Map<String, Object> attrs) {
        Omega.trackEvent(eventId, attrs);
    }
}
