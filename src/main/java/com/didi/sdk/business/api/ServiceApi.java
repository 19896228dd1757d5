/*
 * Entry point for serving an order: start turns OrderServingClient's daemon flag on, and
 * getTimeService hands back the one shared Clock of TimeProvider.
 */
package com.didi.sdk.business.api;

import com.peltelin.driver.order_serving.OrderServingClient;

/** The driver's in-service state kept alive while an order is served. */
public final class ServiceApi {
    private static final ServiceApi INSTANCE = new ServiceApi();

    private ServiceApi() {
    }

    public static ServiceApi getInstance() {
        return INSTANCE;
    }

    /** Marks the serving daemon on; leaving service clears it (OrderServingClient.handleServiceState). */
    public void start() {
        // Only sets the flag to true; calling start again sets it to true again.
        OrderServingClient.setDaemonService(true);
    }

    /** The app's clock (seconds). */
    public TimeProvider.Clock getTimeService() {
        return TimeProvider.getInstance().getClock();
    }
}
