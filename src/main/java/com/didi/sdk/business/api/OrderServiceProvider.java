/*
 * Declares the order types other parts use: Order has no methods, and OrderInfo exposes status and
 * business id as plain ints.
 */
package com.didi.sdk.business.api;

/** The order service: the orders the driver serves, as other parts see them. */
public interface OrderServiceProvider {

    /** One order as the order service hands it out. */
    interface Order {
    }

    /** An order's facts the order service reads: its status and the business it belongs to. */
    interface OrderInfo {
        int getOrderStatus();

        int getBusinessId();
    }
}
