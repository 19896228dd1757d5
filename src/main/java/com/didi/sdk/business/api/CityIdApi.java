/*
 * Declares no methods itself, only the two callback types that city id code implements.
 */
package com.didi.sdk.business.api;

/** The city id's callers: a one-time request's answer, and the listeners of its changes. */
public interface CityIdApi {
    interface Callback {
        void onSuccess(String cityId);

        void onFailure();
    }

    interface Listener {
        void onCityIdChanged(String cityId);
    }
}
