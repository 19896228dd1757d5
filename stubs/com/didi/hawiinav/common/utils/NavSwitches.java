// Stand-in for the navigation SDK's switches (com.didi.hawiinav.common.utils, an outside SDK): read from the app's remote toggles (Apollo).
package com.didi.hawiinav.common.utils;

import com.didichuxing.apollo.sdk.Apollo;

public class NavSwitches {
    /** Whether junction pictures are vector ones (toggle hawaii_vec_enlarge, read when the switches load). */
    public static boolean useVecEnlarge = Apollo.getToggle("hawaii_vec_enlarge").allow();

    public static boolean isMultiEnabled() {
        return Apollo.getToggle("hawaii_multi_route").allow();
    }

    public static boolean isRepairRouteEnabled() {
        return Apollo.getToggle("hawaii_repair_route").allow();
    }
}
