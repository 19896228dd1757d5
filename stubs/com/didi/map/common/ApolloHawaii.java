// Stand-in for the map SDK's remote switches (com.didi.map.common, an outside SDK): each switch is read from the app's
// remote toggles (Apollo).
package com.didi.map.common;

import com.didichuxing.apollo.sdk.Apollo;

public class ApolloHawaii {
    /** Whether routes are asked with their MJO data (toggle hawaii_mjo, read when the switches load). */
    public static boolean MJO_ENABLED = Apollo.getToggle("hawaii_mjo").allow();

    /** Whether the navigation servers are the test servers of the toggle's "ip" parameter. */
    public static boolean isUseTestUrl() {
        return Apollo.getToggle("hawaii_test_url").allow();
    }

    public static String getTestUrlIP() {
        return Apollo.getToggle("hawaii_test_url").getExperiment().getParam("ip", "");
    }

    public static boolean isUseTestUrlEnlargeV4() {
        return Apollo.getToggle("hawaii_test_url_enlarge_v4").allow();
    }

    public static boolean isUseNewRenderHeartBeat() {
        return Apollo.getToggle("hawaii_new_render_heartbeat").allow();
    }

    /** Whether the traffic-event (avoid-light) icons are on (toggle hawaii_avoid_light, read when the switches load). */
    public static boolean isAvoidLightOpen = Apollo.getToggle("hawaii_avoid_light").allow();
    /** Whether the best view shows its debug panel. */
    public static boolean isBestViewDebug() {
        return Apollo.getToggle("hawaii_best_view_debug").allow();
    }

    /** The zoom range the best view keeps in a jam. */
    public static float getJamViewMaxScale() {
        return Apollo.getToggle("hawaii_jam_view").getExperiment().getInt("max_scale", 18);
    }

    public static float getJamViewMinScale() {
        return Apollo.getToggle("hawaii_jam_view").getExperiment().getInt("min_scale", 14);
    }
}
