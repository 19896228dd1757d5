/*
 * Global, mutable host strings, written at start by the three setters or by direct assignment.
 */
package com.didi.unifylogin.base.net;

/**
 * Passport hosts; the app sets them at start (setHostUrl, setApiUrl, setDebugUrl).
 */
public class LoginNetConstants {

    public static String RELEASE_URL = "";
    public static String PRE_RELEASE_URL = "";
    public static String DEBUG_URL = "";
    public static String RELEASE_FOUR_ELEMENTS_URL = "";
    public static String DEBUG_FOUR_ELEMENTS_URL = "";

    /**
     * Only the release host has a setter of its own; PRE_RELEASE_URL has none and is assigned
     * directly.
     */
    public static void setHostUrl(String hostUrl) {
        RELEASE_URL = hostUrl;
    }

    /** The api host serves the four-elements (identity) requests. */
    public static void setApiUrl(String apiUrl) {
        RELEASE_FOUR_ELEMENTS_URL = apiUrl;
    }

    /**
     * One debug URL serves both the normal requests and the four-elements requests.
     */
    public static void setDebugUrl(String debugUrl) {
        DEBUG_URL = debugUrl;
        DEBUG_FOUR_ELEMENTS_URL = debugUrl;
    }
}
