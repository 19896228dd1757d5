// Stand-in for the map SDK's remote switches (com.didi.map.common, an outside SDK): each switch is read from the app's
// remote toggles (Apollo).
package com.didi.map.common;

import com.didichuxing.apollo.sdk.Apollo;

public class ApolloHawaii {
    public static boolean isUseNewRenderHeartBeat() {
        return Apollo.getToggle("hawaii_new_render_heartbeat").allow();
    }
}
