/*
 * Singleton that forwards getTopActivity to ActivityStackManager.
 */
package com.didi.sdk.business.api;

import android.app.Activity;

import appcontext.ActivityStackManager;

/** The stack of the app's open screens, as {@link ActivityStackManager} follows it. */
public final class ActivityStack {

    private static final ActivityStack INSTANCE = new ActivityStack();

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public Activity getTopActivity() {
        return ActivityStackManager.getInstance().getTopActivity();
    }
}
