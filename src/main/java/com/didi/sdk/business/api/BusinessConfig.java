/*
 * Singleton that answers what business pages may offer, reading the lookup's registrations on each
 * call and keeping no state.
 */
package com.didi.sdk.business.api;

import spi.ServiceLoader;

/** What the business pages may offer the driver, from the services the app holds. */
public final class BusinessConfig {
    private static final BusinessConfig INSTANCE = new BusinessConfig();

    private BusinessConfig() {
    }

    public static BusinessConfig getInstance() {
        return INSTANCE;
    }

    /** Chat with the passenger is offered only when the lookup finds a chat service. */
    public boolean isImEnabled() {
        // Checks the registered provider classes and does not use a provider instance.
        return !ServiceLoader.providerClasses(IMServiceProvider.class).isEmpty();
    }

    /** The chat session of the order, as a number; 0 when it has none. */
    public long getSessionId(IMServiceProvider.OrderInfo order) {
        try {
            // A session id of "123" gives 123; null, empty or non-numeric text such as "abc" makes
            // parseLong throw NumberFormatException, which gives 0.
            return order == null ? 0 : Long.parseLong(order.getSessionId());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
