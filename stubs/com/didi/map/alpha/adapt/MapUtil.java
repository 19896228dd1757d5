// Stand-in for the map SDK's helper (com.didi.map.alpha.adapt, an outside map SDK): the platform's HTTP user agent.
package com.didi.map.alpha.adapt;

public class MapUtil {
    public static String getUserAgent() {
        return System.getProperty("http.agent", "");
    }
}
