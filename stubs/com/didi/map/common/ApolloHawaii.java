// Stand-in for the map SDK's remote switches (com.didi.map.common, an outside SDK): each switch is read from the app's
// remote toggles (Apollo).
package com.didi.map.common;

import com.didichuxing.apollo.sdk.Apollo;

public class ApolloHawaii {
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
