/*
 * Reports hot patching as switched on: isEnabled returns true on every call.
 */
package com.didichuxing.apollo.sdk.utils;

public class HotPatchUtil {
    public static boolean isEnabled() {
        return true;
    }
}
