// Stand-in for the navigation SDK's remote switches (com.didi.hawiinav.common.utils, an outside SDK): each switch is
// read from the app's remote toggles (Apollo), with the SDK's parameters in the toggle's experiment.
package com.didi.hawiinav.common.utils;

import com.didichuxing.apollo.sdk.Apollo;

public class NaviConfigUtils {
    public static boolean isFirstRouteStrategyEnabled() {
        return Apollo.getToggle("hawaii_first_route_strategy").allow();
    }

    public static boolean isRerouteWatchEnabled() {
        return Apollo.getToggle("hawaii_reroute_watch").allow();
    }

    public static int getRerouteWatchRetryThreshold() {
        return Apollo.getToggle("hawaii_reroute_watch").getExperiment().getInt("retry_threshold", 3);
    }

    public static int getRerouteWatchDelaySeconds() {
        return Apollo.getToggle("hawaii_reroute_watch").getExperiment().getInt("delay_seconds", 8);
    }

    public static boolean isFlpEnabled() {
        return Apollo.getToggle("hawaii_flp_enable").allow();
    }

    public static String getBriefPkgUrl(String def) {
        return Apollo.getToggle("hawaii_brief_voice_pkg").getExperiment().getParam("url", def);
    }

    public static String getBriefPkgFileName(String def) {
        return Apollo.getToggle("hawaii_brief_voice_pkg").getExperiment().getParam("file_name", def);
    }

    public static String getBriefPkgMd5(String def) {
        return Apollo.getToggle("hawaii_brief_voice_pkg").getExperiment().getParam("md5", def);
    }

    /** Whether the SDK picks the junction icons it matches on the route (then the nearer ones only). */
    public static boolean useNewMatchPoints() {
        return Apollo.getToggle("hawaii_new_match_points").allow();
    }
}
