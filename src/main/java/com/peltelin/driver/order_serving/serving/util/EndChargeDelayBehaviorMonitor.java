/*
 * Decides whether a late charge end is tracked. create filters by status, distance and the last
 * reported order, and the returned instance sends one analytics event carrying the order id and
 * the remaining distance.
 */
package com.peltelin.driver.order_serving.serving.util;

import com.didi.sdk.business.api.OmegaTracker;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Watches for a driver who is already at the destination of a send-off but has not ended the
 * charge: reported once per order, when the remaining distance first falls within the arrival range.
 */
public final class EndChargeDelayBehaviorMonitor {
    static final String EVENT = "driver_end_charge_delay";
    static final int ARRIVAL_RANGE = 50;
    /**
     * Shared by all callers and holds only the most recent id, so an order is skipped again only
     * while no other order has been reported since.
     */
    private static String reportedOrderId;

    private final String orderId;
    private final int remainDistance;

    private EndChargeDelayBehaviorMonitor(String orderId, int remainDistance) {
        this.orderId = orderId;
        this.remainDistance = remainDistance;
    }

    /** A monitor to report, or null when the order is not at its destination or was reported. */
    public static synchronized EndChargeDelayBehaviorMonitor create(NOrderInfo order, int remainDistance) {
        // Rejects a null order or id, a status other than 4, and a distance outside 0 to 50
        // inclusive. A distance of 50 passes; 51 or -1 returns null.
        if (order == null || order.mOrderId == null || order.getOrderStatus() != 4
                || remainDistance < 0 || remainDistance > ARRIVAL_RANGE || order.mOrderId.equals(reportedOrderId)) {
            return null;
        }
        // Recorded at creation, not at report, so the order counts as reported even if report is
        // never called.
        reportedOrderId = order.mOrderId;
        return new EndChargeDelayBehaviorMonitor(order.mOrderId, remainDistance);
    }

    public void report() {
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", orderId);
        params.put("remain_distance", remainDistance);
        OmegaTracker.getInstance().trackEvent(EVENT, params);
    }
}
