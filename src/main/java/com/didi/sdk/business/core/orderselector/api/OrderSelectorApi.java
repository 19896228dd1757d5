/*
 * Callers get an implementation through getInstance, which asks the service lookup again on every
 * call.
 */
package com.didi.sdk.business.core.orderselector.api;

import android.app.Activity;

import spi.ServiceLoader;

/**
 * Opens the order selector: the screen registered for the lookup under this type; without one the
 * call does nothing.
 */
public interface OrderSelectorApi {
    void showOrderSelector(Activity activity);

    static OrderSelectorApi getInstance() {
        OrderSelectorApi api = ServiceLoader.load(OrderSelectorApi.class).get();
        // Falls back to a lambda that ignores the call, so getInstance never returns null.
        return api != null ? api : activity -> { };
    }
}
