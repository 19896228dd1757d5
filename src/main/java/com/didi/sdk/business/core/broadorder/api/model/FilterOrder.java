/*
 * Copies the id, status and availability of an NOrderInfo into a FilterOrder, then answers the
 * FilterOrderI questions from those copies. Cancelled is the inverse of available, finished means
 * status 5 or above, and picked-up and arrived compare status with constants of NOrderInfo.
 */
package com.didi.sdk.business.core.broadorder.api.model;

import com.peltelin.driver.order_serving.serving.model.NOrderInfo;

/** A serving order as the location report sees it. */
public class FilterOrder implements FilterOrderI {

    public String orderId;
    /** Order status: 2 and 3 at the pick-up point, 4 passenger on board, 5 and above ended. */
    public int status;
    /** False once the server no longer holds the order legal (cancelled). */
    public boolean available = true;

    /** The filter order of {@code order}; null for no order. */
    public static FilterOrder fromOrderInfo(NOrderInfo order) {
        // A null order gives null rather than an empty filter order.
        if (order == null) {
            return null;
        }
        FilterOrder filterOrder = new FilterOrder();
        filterOrder.orderId = order.mOrderId;
        filterOrder.status = order.mStatus;
        filterOrder.available = order.available;
        return filterOrder;
    }

    @Override
    public String getOrderId() {
        return orderId;
    }

    @Override
    public boolean isCancelled() {
        return !available;
    }

    @Override
    public boolean isFinished() {
        // Open-ended, so any status of 5 or higher counts as finished.
        return status >= 5;
    }

    @Override
    public boolean isPickedUp() {
        return status == NOrderInfo.STATUS_SEND_OFF;
    }

    @Override
    public boolean isArrived() {
        return status == NOrderInfo.STATUS_WAIT_PASSENGER || status == NOrderInfo.STATUS_ARRIVED;
    }
}
