/*
 * Groups the result callbacks the serving flow expects from its server steps. Each pair splits a
 * success that carries a Bundle from a failure that carries the server's BaseNetResponse.
 */
package com.peltelin.driver.order_serving;

import android.os.Bundle;

import com.didi.sdk.foundation.net.BaseNetResponse;

/** Callbacks of the serving flow's server steps. */
public interface IOrderServingCallbacks {

    /** Result of ending the charge of an order; the bundle holds the bill data. */
    interface IChargeEndCallback {
        void onChargeEndSuccess(Bundle endChargeData);

        void onChargeEndFailure(BaseNetResponse nBaseResponse);
    }

    /** Result of finishing an order. */
    interface ITripEndCallback {
        void onTripEndSuccess(Bundle data);

        void onTripEndFailure(BaseNetResponse nBaseResponse);
    }
}
