// Stand-in for the navigation SDK's route switches (com.didi.hawiinav.common.utils, an outside SDK), under the made-up names its callers use: read from the app's remote toggles (Apollo).
// The vehicle-style switch's values come from the toggle "hawaii_vehicle_style" (params vdr_count, switch_interval,
// low_accuracy, drift_vdr_broadcast), each with the caller's default; R() is whether that toggle is on.
package com.didi.hawiinav.common.utils;

import com.didichuxing.apollo.sdk.Apollo;

public class hundredfortythreelmoqjru_2 {
    public static boolean isChangeRouteParseGc = Apollo.getToggle("hawaii_route_parse_gc").allow();
    public static String driftVdrBroadcast = Apollo.getToggle("hawaii_vdr_broadcast").getExperiment().getParam("drift", "");

    public static int c(int def) {
        return Apollo.getToggle("hawaii_vehicle_style").getExperiment().getParam("vdr_count", def);
    }

    public static int hundredfortythreetjyhdhkqh(int def) {
        return Apollo.getToggle("hawaii_vehicle_style").getExperiment().getParam("switch_interval", def);
    }

    public static boolean R() {
        return Apollo.getToggle("hawaii_vehicle_style").allow();
    }

    public static int d() {
        return Apollo.getToggle("hawaii_vehicle_style").getExperiment().getParam("low_accuracy", 50);
    }

    /** Whether the best view animates when the car moved less than the metres given (made-up name). */
    public static android.util.Pair<Boolean, Integer> f0() {
        com.didichuxing.apollo.sdk.IToggle t = Apollo.getToggle("hawaii_best_view_near");
        return new android.util.Pair<>(t.allow(), t.getExperiment().getInt("distance", 10));
    }

    /** The start view's settings (made-up name). */
    public static d3.StartViewConfig hundredfortythreeqcqan() {
        com.didichuxing.apollo.sdk.IToggle t = Apollo.getToggle("hawaii_start_view");
        d3.StartViewConfig c = new d3.StartViewConfig();
        c.openStartView = t.allow();
        c.startDist = t.getExperiment().getInt("start_dist", 100);
        c.scale = t.getExperiment().getInt("scale", 18);
        return c;
    }

    /** Whether big mode lowers the top level by the map's share of the screen (made-up name). */
    public static boolean hundredfortythreeivrkncewt() {
        return Apollo.getToggle("hawaii_big_mode_level").allow();
    }
}
