/*
 * Builds the service URLs for route and traffic requests, sending them to a test host while the
 * debug URL toggle is on.
 */
package x4;

import android.text.TextUtils;

import com.didichuxing.apollo.sdk.IToggle;

import ba.NavigationGlobal;

public class SctxUrls {
    /**
     * The constants below are computed once when the class loads, so a later change to baseUrl
     * does not reach them; only buildUrl reads the current value.
     */
    public static String baseUrl = "https://api.map.example";
    public static final String TEST_BASE_URL = "https://testapi.map.example";
    public static final String DidiDriverRouteRequestUrl = baseUrl + "/navi/v1/driver/orderroute/";
    public static final String DidiSameRouteRequestUrl = baseUrl + "/navi/v1/driver/orderroute/consistency/";
    public static final String DidiPassengerRouteRequestUrl = baseUrl + "/navi/v1/passenger/orderroute/";
    public static final String DidiPassengerTrafficUrl = baseUrl + "/navi/v1/traffic/";
    public static final String DidiRouteUrl = baseUrl + "/navi/v1/driver/didiroute/";
    /**
     * Read once when the class loads and kept for the process lifetime.
     */
    public static final String DidiSctxVersion = NavigationGlobal.getSdkVersion();
    public static final String DidiSdkAndroid = "Android_SctxSDK";

    public static String getTrafficUrl() {
        return buildUrl("/navi/v1/traffic/");
    }

    // Uses the test host (optionally with a path segment from the toggle) while the debug URL toggle is on
    public static String buildUrl(String normalPath) {
        IToggle toggle = SctxToggles.getDebugUrlToggle();
        if (toggle == null || !toggle.allow()) {
            return baseUrl + normalPath;
        }
        String ip = SctxToggles.getTestUrlHost(toggle);
        if (!TextUtils.isEmpty(ip)) {
            return "https://testapi.map.example/" + ip + normalPath;
        }
        return TEST_BASE_URL + normalPath;
    }
}
