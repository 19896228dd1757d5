/*
 * Singleton that forwards to BaseRawActivity's static current activity.
 */
package com.didi.sdk.business.api;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.view.BaseRawActivity;

/** Holds the screen the driver is on (the resumed one). */
public final class ActivityHolder {

    private static final ActivityHolder INSTANCE = new ActivityHolder();

    private ActivityHolder() {
    }

    public static ActivityHolder getInstance() {
        return INSTANCE;
    }

    /** The resumed screen, or null. */
    public FragmentActivity getCurrentActivity() {
        return BaseRawActivity.getCurrentActivity();
    }
}
