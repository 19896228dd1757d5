/*
 * Singleton that tells whether an activity is the order-serving screen of the registered
 * ActivityProvider.
 */
package com.didi.sdk.business.api;

import android.app.Activity;

/** Which screens the order flow aims at. */
public final class ActivityFilter {
    private static final ActivityFilter INSTANCE = new ActivityFilter();

    private ActivityFilter() {
    }

    public static ActivityFilter getInstance() {
        return INSTANCE;
    }

    /** The serving screen of an order (ActivityProvider's role). */
    public boolean isTargetActivity(Activity activity) {
        ActivityProvider provider = ActivityProvider.getInstance();
        // False for a null activity or when no provider is registered; otherwise isInstance also
        // matches subclasses of the serving class.
        return activity != null && provider != null && provider.getOrderServingActivityClass().isInstance(activity);
    }
}
