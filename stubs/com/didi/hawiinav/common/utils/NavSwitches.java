// Stand-in for the navigation SDK's switches (com.didi.hawiinav.common.utils, an outside SDK): read from the app's remote toggles (Apollo).
package com.didi.hawiinav.common.utils;

import com.didichuxing.apollo.sdk.Apollo;

public class NavSwitches {
    public static boolean isRepairRouteEnabled() {
        return Apollo.getToggle("hawaii_repair_route").allow();
    }
}
