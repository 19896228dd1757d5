/*
 * Reads remote-config toggles to tune tracking: two limits and two flags come from one toggle's
 * experiment parameters, and a separate toggle gates the exemption. Each getter falls back to a
 * default when the toggle is missing, not allowed or has no experiment, so callers always get a
 * value.
 */
package e50;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;

public class ApolloConfig {

    public static float getLimitHeartBeat() {
        IToggle toggle = Apollo.getToggle("tracks_config_limit_map");
        if (toggle != null && toggle.allow()) {
            IExperiment experiment = toggle.getExperiment();
            if (experiment != null) {
                // The parameter default matches the fallback returned below, so a missing
                // parameter and a failed toggle lookup give the same 0.001.
                return experiment.getParam("omega_limit_heart_beat", 0.001f);
            }
        }

        return 0.001f;
    }

    public static float getLimitCommon() {
        IToggle toggle = Apollo.getToggle("tracks_config_limit_map");
        if (toggle != null && toggle.allow()) {
            IExperiment experiment = toggle.getExperiment();
            if (experiment != null) {
                // Same lookup chain as the heart-beat limit, with 0.05 as the default on both
                // paths.
                return experiment.getParam("omega_limit_common", 0.05f);
            }
        }

        return 0.05f;
    }

    public static boolean isLogEnabled() {
        IToggle toggle = Apollo.getToggle("tracks_config_limit_map");
        if (toggle != null && toggle.allow()) {
            IExperiment experiment = toggle.getExperiment();
            if (experiment != null) {
                // The flag is stored as a number: only 1 enables logging, and any other value,
                // including the default 0, disables it.
                return experiment.getParam("enable_log", 0) == 1;
            }
        }

        return false;
    }

    public static boolean isNetworkCacheEnabled() {
        IToggle toggle = Apollo.getToggle("tracks_config_limit_map");
        if (toggle != null && toggle.allow()) {
            IExperiment experiment = toggle.getExperiment();
            if (experiment != null) {
                return experiment.getParam("enable_network_cache", 0) == 1;
            }
        }

        return false;
    }

    public static boolean isExemptDistraction() {
        IToggle toggle = Apollo.getToggle("tracks_open_exempt_distraction");
        // Unlike the other getters, no experiment is read; an allowed toggle is enough.
        return toggle != null && toggle.allow();
    }
}
