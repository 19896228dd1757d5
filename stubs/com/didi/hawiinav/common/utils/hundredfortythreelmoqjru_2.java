// Stand-in for the navigation SDK's route switches (com.didi.hawiinav.common.utils, an outside SDK), under the made-up names its callers use: read from the app's remote toggles (Apollo).
package com.didi.hawiinav.common.utils;

import com.didichuxing.apollo.sdk.Apollo;

public class hundredfortythreelmoqjru_2 {
    public static boolean isChangeRouteParseGc = Apollo.getToggle("hawaii_route_parse_gc").allow();
    public static String driftVdrBroadcast = Apollo.getToggle("hawaii_vdr_broadcast").getExperiment().getParam("drift", "");
}
