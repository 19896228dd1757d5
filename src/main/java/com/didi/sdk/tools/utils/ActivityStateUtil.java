/*
 * Answers in one check whether an activity is absent, finishing or destroyed.
 */
package com.didi.sdk.tools.utils;

import android.app.Activity;

/** Whether an activity can still host windows. */
public final class ActivityStateUtil {

    private ActivityStateUtil() {
    }

    /** True for no activity, or one that is finishing or destroyed. */
    public static boolean isInvalid(Activity activity) {
        // The null test runs first, so the other two calls never see null.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
