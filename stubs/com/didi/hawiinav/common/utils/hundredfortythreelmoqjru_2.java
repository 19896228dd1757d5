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
}
