/*
 * Singleton with the same forwarding to ActivityStackManager as ActivityStack, so both return the
 * same top activity.
 */
package com.didi.sdk.business.api;

import android.app.Activity;

import appcontext.ActivityStackManager;

/** The activity stack as the business parts see it; hands on to {@link ActivityStackManager}. */
public final class ActivityStackApi {
    private static final ActivityStackApi INSTANCE = new ActivityStackApi();

    public static ActivityStackApi getInstance() {
        return INSTANCE;
    }

    public Activity getTopActivity() {
        return ActivityStackManager.getInstance().getTopActivity();
    }
}
