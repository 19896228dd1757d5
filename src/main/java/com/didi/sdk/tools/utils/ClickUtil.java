/*
 * Offers the shared tap guard under two method names, and both read the same ClickGuard timestamp.
 */
package com.didi.sdk.tools.utils;

/** Tap guard under the name its callers use; the guard itself is ClickGuard. */
public final class ClickUtil {
    private ClickUtil() {
    }

    public static boolean isFastClick() {
        return ClickGuard.isFastClick();
    }

    public static boolean isFastDoubleClick() {
        return ClickGuard.isFastClick();
    }
}
