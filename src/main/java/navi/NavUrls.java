/*
 * Holds process-wide, mutable static URL strings for the navigation endpoints, each built by
 * appending a fixed path to baseUrl or dolphinBaseUrl. The static initializer runs once at class
 * load. It applies the ApolloHawaii test-URL override when that is enabled, then fills every
 * endpoint field. switchEnv later picks a base URL for an environment and rebuilds only a subset
 * of fields through configure or refreshUrls; the other fields keep their class-load values.
 * Callers read the fields directly, so they see new values only after a switch has run.
 */
package navi;

import com.didi.hawaii.log.HWLog;
import com.didi.map.common.ApolloHawaii;
import com.didi.map.constant.UrlEnv;

/**
 * 导航Url配置类
 */
public class NavUrls {

    public static final String defaultBaseUrl = "https://navapi.platform-one.example";
    public static final String alternateBaseUrl = "https://navapi.platform-two.example";
    /**
     * Prefix for most endpoints. It starts as defaultBaseUrl and is reassigned by the static
     * block, configure and switchEnv.
     */
    public static String baseUrl = defaultBaseUrl;
    /**
     * Prefix for the Dolphin-named endpoints. Only the test-URL override changes it.
     */
    public static String dolphinBaseUrl = "https://selfdrive.mapservice.example";
    public static String trafficRenderBaseUrl = "https://traffic-render.platform-one.example";
    /**
     * Only the static initializer reads this field; configure and refreshUrls write the same path
     * as a literal, so editing this field does not affect URLs rebuilt after a switch.
     */
    public static String driverOrderRoutePath = "/navi/v1/driver/orderroute/";
    public static String DiDiDrawLineRequesturl;
    public static String DidiDriverRouteRequestUrl;

    public static String DidiSameRouteRequestUrl;
    public static String DidiPassengerRouteRequestUrl;
    public static String DidiPassengerTrafficUrl;
    public static String DidiDolphinTrafficUrl;
    public static boolean isHuaXiaoZhu = true;
    public static String DidiRouteUrl;
    public static String DidiPassengerRouteUrl;
    public static String DidiSelfDriveUrl;
    public static String DidiSelfDriveForHotMapUrl;

    public static String DiDiVecEnlargeUrl;
    public static String DiDiDolphinUrl;

    public static String DiDiNewVecEnlargeUrl;
    public static String DiDiNewVecEnlargeUrlV2;

    /**
     * Because this field is final, the static block assigns it exactly once from baseUrl as it
     * stood at class load; later environment switches never change it.
     */
    public static final String DiDiNewVecEnlargeUrlV4;

    public static String DiDiDolphinUrlForBasic;

    public static String DiDi_Driver_DolphinUrl;

    public static String DiDi_Driver_DolphinUrlForBasic;

    public static String Didi_Driver_DolphinTrafficUrl;

    public static String TrafficMapUrl;

    /**
     * The test flag takes precedence over primaryMode, and in test mode isHuaXiaoZhu is left
     * untouched. Otherwise baseUrl is reset to defaultBaseUrl for either value of primaryMode, and
     * only the flag differs.
     */
    public static void configure(boolean primaryMode) {
        if (ApolloHawaii.isUseTestUrl()) {
            String testUrlIP = ApolloHawaii.getTestUrlIP();
            // An empty value falls back to the fixed test host for both prefixes; any other value
            // is used verbatim as both prefixes.
            if (testUrlIP.equals("")) {
                baseUrl = "https://test.mapservice.example";
                dolphinBaseUrl = "https://test.mapservice.example";
            } else if (testUrlIP.startsWith("https")) {
                baseUrl = ApolloHawaii.getTestUrlIP();
                dolphinBaseUrl = ApolloHawaii.getTestUrlIP();
            } else {
                baseUrl = ApolloHawaii.getTestUrlIP();
                dolphinBaseUrl = ApolloHawaii.getTestUrlIP();
            }
        } else if (primaryMode) {
            baseUrl = defaultBaseUrl;
            isHuaXiaoZhu = true;
        } else {
            baseUrl = defaultBaseUrl;
            isHuaXiaoZhu = false;
        }

        // These must follow the base selection above, since each one concatenates the freshly
        // chosen baseUrl.
        DiDiDrawLineRequesturl = baseUrl + "/navi/drawline/";
        DidiDriverRouteRequestUrl = baseUrl + "/navi/v1/driver/orderroute/";
        DidiSameRouteRequestUrl = baseUrl + "/navi/v1/driver/orderroute/consistency/";
        DidiSameRouteRequestUrl = baseUrl + "/navi/v1/driver/orderroute/consistency/";
        DidiPassengerRouteRequestUrl = baseUrl + "/navi/v1/passenger/orderroute/";
        DidiPassengerTrafficUrl = baseUrl + "/navi/v1/traffic/";
        DidiRouteUrl = baseUrl + "/navi/v1/driver/didiroute/";
        DidiRouteUrl = baseUrl + "/navi/v1/driver/didiroute/";
        DidiSelfDriveUrl = baseUrl + "/map/navi/";
        DiDiVecEnlargeUrl = baseUrl + "/v1/DynamicEnLargePic";

        // Example: enlargePicUrl ignores baseUrl, so even in test mode this stays defaultBaseUrl +
        // "/map/enlargepic".
        DiDiNewVecEnlargeUrl = enlargePicUrl();
        TrafficMapUrl = trafficTileUrl();
    }

    static {
        // With the test flag off, both prefixes keep their field-initializer values, which Java
        // has already assigned because those declarations come earlier in the class.
        if (ApolloHawaii.isUseTestUrl()) {
            String testUrlIP = ApolloHawaii.getTestUrlIP();
            if (testUrlIP.equals("")) {
                baseUrl = "https://test.mapservice.example";
                dolphinBaseUrl = "https://test.mapservice.example";
            } else if (testUrlIP.startsWith("https")) {
                baseUrl = ApolloHawaii.getTestUrlIP();
                dolphinBaseUrl = ApolloHawaii.getTestUrlIP();
            } else {
                baseUrl = ApolloHawaii.getTestUrlIP();
                dolphinBaseUrl = ApolloHawaii.getTestUrlIP();
            }
        }

        // Unlike configure, this block fills every endpoint field, including the Dolphin ones.
        DiDiDrawLineRequesturl = baseUrl + "/navi/drawline/";
        DidiDriverRouteRequestUrl = baseUrl + driverOrderRoutePath;
        DidiSameRouteRequestUrl = baseUrl + "/navi/v1/driver/orderroute/consistency/";
        DidiPassengerRouteRequestUrl = baseUrl + "/navi/v1/passenger/orderroute/";
        DidiPassengerTrafficUrl = baseUrl + "/navi/v1/traffic/";
        DidiDolphinTrafficUrl = dolphinBaseUrl + "/navi/v2/traffic";
        DidiRouteUrl = baseUrl + "/navi/v1/driver/didiroute/";
        DidiPassengerRouteUrl = baseUrl + "/navi/v1/route/";
        DidiSelfDriveUrl = baseUrl + "/map/navi/";
        DidiSelfDriveForHotMapUrl = baseUrl + "/navi/v1/driver/order/didiroute/";
        DiDiVecEnlargeUrl = baseUrl + "/v1/DynamicEnLargePic";
        DiDiDolphinUrl = dolphinBaseUrl + "/navi/v2/selfdriving";
        DiDiNewVecEnlargeUrl = enlargePicUrl();
        // This is a fixed literal, not derived from baseUrl, so no override or switch changes it.
        DiDiNewVecEnlargeUrlV2 = "https://navapi.platform-one.example/map/crossmap";
        // enlargePicMixUrl reads baseUrl, so the test override above must already have run.
        DiDiNewVecEnlargeUrlV4 = enlargePicMixUrl();

        DiDiDolphinUrlForBasic = dolphinBaseUrl + "/navi/v2/selfdriving/routeview";
        DiDi_Driver_DolphinUrl = dolphinBaseUrl + "/navi/v2/driver/selfdriving";
        DiDi_Driver_DolphinUrlForBasic = dolphinBaseUrl + "/navi/v2/driver/selfdriving/routeview";
        Didi_Driver_DolphinTrafficUrl = dolphinBaseUrl + "/navi/v2/driver/traffic";
        TrafficMapUrl = trafficTileUrl();
    }

    public static String enlargePicUrl() {
        return defaultBaseUrl + "/map/enlargepic";
    }

    /**
     * Returns a fixed literal and does not read trafficRenderBaseUrl, so reassigning that field
     * changes nothing here.
     */
    public static String trafficTileUrl() {
        return "https://traffic-render.platform-one.example/dynamic/tile2";
    }

    /**
     * Rebuilds the same subset of fields as configure, from whatever baseUrl currently holds; the
     * caller must set baseUrl first. It does not consult the test flag or dolphinBaseUrl.
     */
    public static void refreshUrls() {
        DiDiDrawLineRequesturl = baseUrl + "/navi/drawline/";
        DidiDriverRouteRequestUrl = baseUrl + "/navi/v1/driver/orderroute/";
        DidiSameRouteRequestUrl = baseUrl + "/navi/v1/driver/orderroute/consistency/";
        DidiSameRouteRequestUrl = baseUrl + "/navi/v1/driver/orderroute/consistency/";
        DidiPassengerRouteRequestUrl = baseUrl + "/navi/v1/passenger/orderroute/";
        DidiPassengerTrafficUrl = baseUrl + "/navi/v1/traffic/";
        DidiRouteUrl = baseUrl + "/navi/v1/driver/didiroute/";
        DidiRouteUrl = baseUrl + "/navi/v1/driver/didiroute/";
        DidiSelfDriveUrl = baseUrl + "/map/navi/";
        DiDiVecEnlargeUrl = baseUrl + "/v1/DynamicEnLargePic";

        DiDiNewVecEnlargeUrl = enlargePicUrl();

        TrafficMapUrl = trafficTileUrl();
    }

    /**
     * This uses its own test flag, separate from isUseTestUrl. Otherwise it returns the current
     * baseUrl, which at class load may already be a test override.
     */
    public static String enlargePicMixUrl() {
        if (ApolloHawaii.isUseTestUrlEnlargeV4()) {
            return "https://test.mapservice.example/navi/v1/driver/enlargepicmix";
        }
        return baseUrl + "/navi/v1/driver/enlargepicmix";

    }

    public static void log(String info) {
        HWLog.info("NavUrls", info);
    }

    /**
     * HUA_XIAO_ZHU and HONG_HU go through configure, so the test override still applies. Any other
     * value, including null, only logs.
     */
    public static void switchEnv(UrlEnv env) {

        log("switchNavUrl:" + env);

        if (UrlEnv.HUA_XIAO_ZHU == env) {
            configure(true);
        } else if (UrlEnv.HONG_HU == env) {
            configure(false);
        } else if (UrlEnv.KE_QI == env) {
            // This branch bypasses the test-URL check, so KE_QI replaces a test base with
            // alternateBaseUrl.
            baseUrl = alternateBaseUrl;
            isHuaXiaoZhu = false;
            refreshUrls();
        }
    }
}
