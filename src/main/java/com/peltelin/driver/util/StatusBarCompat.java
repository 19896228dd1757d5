/*
 * A package-private check. A null activity counts as unsupported too, so callers can skip
 * status-bar styling with one test.
 */
package com.peltelin.driver.util;

import android.app.Activity;
import android.os.Build;

/** Whether the window of an activity can take a light/dark status bar style. */
final class StatusBarCompat {
    private StatusBarCompat() {
    }

    /** Light status bar icons need Android 6.0. */
    static boolean isStatusBarStyleUnsupported(Activity activity) {
        return activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }
}
