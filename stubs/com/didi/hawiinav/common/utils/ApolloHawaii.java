// Stand-in for the navigation SDK's route switches (com.didi.hawiinav.common.utils, an outside SDK): read from the app's remote toggles (Apollo).
// The vehicle-style switch's values come from the toggle "hawaii_vehicle_style" (params vdr_count, switch_interval,
// low_accuracy, drift_vdr_broadcast), each with the caller's default; isVehicleStyleEnabled() is whether that toggle
// is on.
package com.didi.hawiinav.common.utils;

import com.didichuxing.apollo.sdk.Apollo;

public class ApolloHawaii {
    public static boolean isChangeRouteParseGc = Apollo.getToggle("hawaii_route_parse_gc").allow();
    public static String driftVdrBroadcast = Apollo.getToggle("hawaii_vdr_broadcast").getExperiment().getParam("drift", "");

    public static int getVdrCount(int def) {
        return Apollo.getToggle("hawaii_vehicle_style").getExperiment().getParam("vdr_count", def);
    }

    public static int getSwitchInterval(int def) {
        return Apollo.getToggle("hawaii_vehicle_style").getExperiment().getParam("switch_interval", def);
    }

    public static boolean isVehicleStyleEnabled() {
        return Apollo.getToggle("hawaii_vehicle_style").allow();
    }

    public static int getLowAccuracy() {
        return Apollo.getToggle("hawaii_vehicle_style").getExperiment().getParam("low_accuracy", 50);
    }

    /** Whether the best view animates when the car moved less than the metres given. */
    public static android.util.Pair<Boolean, Integer> getBestViewNearConfig() {
        com.didichuxing.apollo.sdk.IToggle t = Apollo.getToggle("hawaii_best_view_near");
        return new android.util.Pair<>(t.allow(), t.getExperiment().getInt("distance", 10));
    }

    /** The start view's settings. */
    public static d3.StartViewConfig getStartViewConfig() {
        com.didichuxing.apollo.sdk.IToggle t = Apollo.getToggle("hawaii_start_view");
        d3.StartViewConfig c = new d3.StartViewConfig();
        c.openStartView = t.allow();
        c.startDist = t.getExperiment().getInt("start_dist", 100);
        c.scale = t.getExperiment().getInt("scale", 18);
        return c;
    }

    /** Whether big mode lowers the top level by the map's share of the screen. */
    public static boolean isBigModeLevelEnabled() {
        return Apollo.getToggle("hawaii_big_mode_level").allow();
    }
}
