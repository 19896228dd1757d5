// Stand-in for the map SDK's helper (com.didi.map.alpha.adapt, an outside map SDK): the platform's HTTP user agent and the device fingerprint.
package com.didi.map.alpha.adapt;

public class MapUtil {
    /** The device fingerprint sent with route requests: the app's device id (SystemUtil.getIMEI). */
    public static String getDDFP() {
        return com.didi.sdk.util.SystemUtil.getIMEI();
    }

    public static String getUserAgent() {
        return System.getProperty("http.agent", "");
    }
}
