/*
 * One shared PageResolver for the order selector, created eagerly and reached only through
 * getInstance.
 */
package com.didi.sdk.business.core.orderselector.api;

import ui.PageResolver;

/** The order selector's pages for tracking (the page fetcher registered under "orderselector"). */
public final class OrderSelectorBusinessService extends PageResolver {
    private static final OrderSelectorBusinessService INSTANCE = new OrderSelectorBusinessService();

    /**
     * Private, so INSTANCE stays the only instance; the key is handed to PageResolver.
     */
    private OrderSelectorBusinessService() {
        super("orderselector");
    }

    public static OrderSelectorBusinessService getInstance() {
        return INSTANCE;
    }
}
