/*
 * Splits a TrackEvent into its name and its params and passes both to the tracker singleton.
 */
package zw;

import ax.TrackEvent;

import com.didi.sdk.business.api.OmegaTracker;

/** Sends the speech SDK's events to the app's event tracking. */
public class EventTracker {
    public static void track(TrackEvent event) {
        OmegaTracker.getInstance().trackEvent(event.name, event.params);
    }
}
