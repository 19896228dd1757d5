/*
 * Starts from event(name), gathers parameters in a map through chained param calls, and hands the
 * name and map to the tracking SDK on send.
 */
package m8;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

/** Builds one tracking event with its parameters and sends it through the app's event tracking. */
public final class EventTracker {
    private final String name;
    private final Map<String, Object> params = new HashMap<>();

    private EventTracker(String name) {
        this.name = name;
    }

    public static EventTracker event(String name) {
        return new EventTracker(name);
    }

    public EventTracker param(String key, Object value) {
        // A repeated key keeps only the last value given.
        params.put(key, value);
        return this;
    }

    public void send() {
        Omega.trackEvent(name, params);
    }
}
