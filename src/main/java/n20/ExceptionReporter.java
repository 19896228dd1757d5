/*
 * Turns an ExceptionReport into one analytics event: extras first, then key, message, level and,
 * when there is a throwable, its stack trace as text.
 */
package n20;

import android.util.Log;

import com.didi.sdk.business.api.OmegaTracker;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends custom exception reports as the analytics event "tech_custom_exception": key, message,
 * level, the stack trace and the extras (extras do not replace those names).
 */
public final class ExceptionReporter {
    public static final String EVENT_ID = "tech_custom_exception";

    private ExceptionReporter() {
    }

    public static void send(ExceptionReport report) {
        Map<String, Object> params = new HashMap<>();
        // Null extras are simply skipped, so the event still carries the fixed entries.
        if (report.extras != null) {
            params.putAll(report.extras);
        }
        params.put("key", report.key);
        params.put("message", report.message);
        // level is put in as it is, which is null if setLevel was never called.
        params.put("level", report.level);
        // Without a throwable the event has no stack entry at all, not an empty one.
        if (report.throwable != null) {
            params.put("stack", Log.getStackTraceString(report.throwable));
        }
        OmegaTracker.getInstance().trackEvent(EVENT_ID, params);
    }
}
