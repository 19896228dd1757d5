/*
 * Namespace interface only; implementers use the nested listener, which gets a single in-service
 * flag for each change.
 */
package com.didi.sdk.business.api;

/** Callbacks the business parts register with the app's shared providers. */
public interface BusinessCallbacks {

    /** Told when the driver enters or leaves service. */
    interface StateChangeListener {
        void onStateChanged(boolean isInService);
    }
}
