/*
 * A static bridge that passes the event id to the tracker singleton without any parameters.
 */
package zw;

import com.didi.sdk.business.api.OmegaTracker;

/** Sends a named speech SDK event, without values, to the app's event tracking. */
public class EventReporter {
    public static void report(String eventId) {
        OmegaTracker.getInstance().trackEvent(eventId);
    }
}
