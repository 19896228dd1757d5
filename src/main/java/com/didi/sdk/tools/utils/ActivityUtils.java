/*
 * Collects activity liveness checks. The last three methods are other names for isActivityInvalid.
 */
package com.didi.sdk.tools.utils;

import android.app.Activity;

/** Whether an activity can still show things. */
public final class ActivityUtils {
    private ActivityUtils() {
    }

    /** True for null or an activity already destroyed. */
    public static boolean isActivityDestroyed(Activity activity) {
        // Unlike isActivityInvalid, a finishing activity that is not yet destroyed counts as live
        // here.
        return activity == null || activity.isDestroyed();
    }

    /** True for null, finishing or destroyed activities. */
    public static boolean isActivityInvalid(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * These aliases return the same result as isActivityInvalid and stay in step with it.
     */
    public static boolean isFinishingOrDestroyed(Activity activity) {
        return isActivityInvalid(activity);
    }

    public static boolean isInvalid(Activity activity) {
        return isActivityInvalid(activity);
    }

    public static boolean isIllegal(Activity activity) {
        return isActivityInvalid(activity);
    }
}
