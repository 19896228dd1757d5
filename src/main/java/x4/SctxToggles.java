/*
 * Reads remote feature toggles by key and gives back either a yes/no answer or, for the debug URL
 * toggle, a test host string.
 */
package x4;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

public class SctxToggles {
    public static final String COUNT_UPLOAD_KEY = "sctx_count_upload";
    public static final String TEST_URL_IP_KEY = "test_url_ip";

    /**
     * Not tied to any toggle, so this always reports enabled.
     */
    public static boolean isAlwaysEnabled() {
        return true;
    }

    public static final String TRAFFIC_EVENT_KEY = "android_passenger_show_traffic_event_in_sctx";
    public static final String HWI_NAVI_BOBAO_KEY = "didimap_android_hwi_navi_bobao_toggle";
    public static final String DEBUG_URL_SETTING_KEY = "android_sctx_debug_url_setting_toggle";
    public static final String TRAFFIC_LIGHT_KEY = "android_psg_sctx_route_traffic_light_toogle";
    public static final String ERASE_ROUTE_KEY = "android_carpool_sctx_erase_route_toggle";

    public static IToggle getDebugUrlToggle() {
        return Apollo.getToggle(DEBUG_URL_SETTING_KEY);
    }

    /**
     * Returns an empty string when the toggle is null or not allowed. Otherwise it returns the
     * experiment's test_url_ip parameter, which falls back to "" when that parameter is missing.
     */
    public static String getTestUrlHost(IToggle toggle) {
        if (toggle == null) {
            return "";
        }
        if (toggle.allow()) {
            return toggle.getExperiment().getParam(TEST_URL_IP_KEY, "");
        }
        return "";
    }

    /**
     * This and the checks below fetch the toggle on each call, so a change made remotely takes
     * effect at the next call without a restart.
     */
    public static boolean isShowTrafficEventEnabled() {
        return Apollo.getToggle(TRAFFIC_EVENT_KEY).allow();
    }

    public static boolean isTrafficLightEnabled() {
        return Apollo.getToggle(TRAFFIC_LIGHT_KEY).allow();
    }

    public static boolean isEraseRouteEnabled() {
        return Apollo.getToggle(ERASE_ROUTE_KEY).allow();
    }

    public static boolean isCountUploadEnabled() {
        return Apollo.getToggle(COUNT_UPLOAD_KEY).allow();
    }
}
