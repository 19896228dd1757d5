/*
 * Singleton that wraps each recorder report in a two-entry map, type and value, and sends it as
 * one tracked event.
 */
package monitor;

import java.util.HashMap;
import java.util.Map;

/** The recorder's state reports, sent as the event "audio_recorder_report" through the app's tracker. */
public final class Tracker {
    private static final Tracker INSTANCE = new Tracker();

    private Tracker() {
    }

    public static Tracker getInstance() {
        return INSTANCE;
    }

    public void report(int type, String value) {
        Map<String, Object> params = new HashMap<>();
        // type is boxed to an Integer; a null value is still put in and sent.
        params.put("type", type);
        params.put("value", value);
        vw.Tracker.INSTANCE.track("audio_recorder_report", params);
    }
}
