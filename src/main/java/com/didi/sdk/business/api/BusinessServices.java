/*
 * Static holder whose one getter forwards to ActivityProvider's shared instance.
 */
package com.didi.sdk.business.api;

/** The registered business services, as the lookup hands them out. */
public final class BusinessServices {

    private BusinessServices() {
    }

    public static ActivityProvider getActivityProvider() {
        return ActivityProvider.getInstance();
    }
}
