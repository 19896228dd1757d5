/*
 * Singleton that asks the registered ActivityProvider for the main intent.
 */
package com.didi.sdk.business.api;

import android.content.Context;
import android.content.Intent;

/** Builds the intent that brings the driver back to the app's main screen. */
public final class ActivityIntentFactory {

    private static final ActivityIntentFactory INSTANCE = new ActivityIntentFactory();

    private ActivityIntentFactory() {
    }

    public static ActivityIntentFactory getInstance() {
        return INSTANCE;
    }

    public Intent createIntent(Context context) {
        // Needs a registered provider: when none is registered, getInstance returns null and this
        // call throws NullPointerException.
        return ActivityProvider.getInstance().getMainIntent(context);
    }
}
