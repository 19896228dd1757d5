// Stand-in for the map SDK's host settings (com.didi.map.constant, an outside SDK): whether route requests are signed, and the route server the app set.
package com.didi.map.constant;

public class HostConstant {
    public static boolean ISENCRYPT = false;
    public static String ROUTE_SERVER = "";

    public static String getROUTE_SERVER() {
        return ROUTE_SERVER;
    }
}
