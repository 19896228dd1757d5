/*
 * Singleton that forwards to BaseRawActivity's static top activity.
 */
package com.didi.sdk.business.api;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.view.BaseRawActivity;

/** Follows the screens' lifecycles: which screen is on top of the stack. */
public final class ActivityLifecycleManager {

    private static final ActivityLifecycleManager INSTANCE = new ActivityLifecycleManager();

    private ActivityLifecycleManager() {
    }

    public static ActivityLifecycleManager getInstance() {
        return INSTANCE;
    }

    /** The top screen of the stack, or null when none is open. */
    public FragmentActivity getTopActivity() {
        return BaseRawActivity.getTopActivity();
    }
}
