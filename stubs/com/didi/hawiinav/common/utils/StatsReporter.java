// Stand-in for the navigation SDK's statistics reporter (com.didi.hawiinav.common.utils, an outside SDK): reports
// through the app's event tracking.
package com.didi.hawiinav.common.utils;

import com.didichuxing.omega.sdk.Omega;

import java.util.Map;

public class StatsReporter {
    public static void trackEvent(String eventId, Map<String, ?> params) {
        Omega.trackEvent(eventId, params);
    }
}
