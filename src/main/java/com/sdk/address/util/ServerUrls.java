/*
 * Holds two host base URLs as compile-time constants; getCommonHost returns the common one.
 */
package com.sdk.address.util;

public class ServerUrls {

    //公共的环境名称
    public static final String POI_HOST = "https://poi.host.example";
    public static final String COMMON_HOST = "https://common.host.example";


    public static String getCommonHost() {
        return COMMON_HOST;
    }

}
