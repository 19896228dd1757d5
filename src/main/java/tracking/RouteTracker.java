/*
 * Measures each reroute request in elapsed realtime from its start to its result, and reports the
 * outcome as one tracking event.
 */
package tracking;

import android.os.SystemClock;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

/**
 * Times reroute requests and reports each answer with its cost.
 */
public class RouteTracker {
    /**
     * Start times by request id; an entry is removed when its result is reported.
     */
    private final Map<String, Long> started = new HashMap<>();
    private String lastRequestId;

    public void startRequest(String requestId) {
        lastRequestId = requestId;
        started.put(requestId, SystemClock.elapsedRealtime());
    }

    public void reportResult(long routeId, boolean rerouting, String errorCode) {
        // Only the most recently started request is matched. A report with no recorded start, such
        // as a second report for the same request, gets a cost of -1.
        Long start = started.remove(lastRequestId);
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("route_id", routeId);
        attrs.put("reroute", rerouting);
        attrs.put("error_code", errorCode);
        // elapsedRealtime keeps counting during deep sleep and is not affected by wall-clock
        // changes, so cost is a real duration in milliseconds.
        attrs.put("cost", start == null ? -1 : SystemClock.elapsedRealtime() - start);
        Omega.trackEvent("nav_reroute_result", attrs);
    }
}
