/*
 * A static wrapper that delegates straight to the library's isInvalid check and returns its answer
 * unchanged.
 */
package com.peltelin.driver.util;

import android.app.Activity;

/** Whether a screen is gone; hands on to {@link com.didi.sdk.tools.utils.ActivityStateUtil}. */
public final class ActivityStateUtil {

    private ActivityStateUtil() {
    }

    /** True for no activity, or one that is finishing or destroyed. */
    public static boolean isActivityFinished(Activity activity) {
        return com.didi.sdk.tools.utils.ActivityStateUtil.isInvalid(activity);
    }
}
