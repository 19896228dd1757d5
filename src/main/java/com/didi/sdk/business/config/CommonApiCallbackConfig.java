/*
 * A static volatile slot: setInfo replaces the value for all threads at once, and getInfo returns
 * null until setInfo has been called.
 */
package com.didi.sdk.business.config;

/** Holds the one {@link ApiCallbackInfo} the app set for the common API callbacks. */
public final class CommonApiCallbackConfig {
    private static volatile ApiCallbackInfo info;

    private CommonApiCallbackConfig() {
    }

    public static void setInfo(ApiCallbackInfo callbackInfo) {
        info = callbackInfo;
    }

    public static ApiCallbackInfo getInfo() {
        return info;
    }
}
