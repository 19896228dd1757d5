/*
 * Only nests the StateListener that LocateManager's AutoLocator tells on each change of the
 * location switch.
 */
package com.didi.sdk.business.api;

/** Watchers of whether the device can locate (its location switch). */
public interface LocationStateApi {
    interface Observer {
        interface StateListener {
            void onLocationAvailable(boolean available);
        }
    }
}
