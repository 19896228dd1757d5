/*
 * Holds one process-wide listener list and fans each real-time fee update out to the registered
 * listeners in list order. The list is static, so every caller, including ChargeService, shares
 * the same registrations.
 */
package com.peltelin.driver.order_serving.charge;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jetbrains.annotations.NotNull;

class ChargeReceiverManager {

    /**
     * CopyOnWriteArrayList lets listeners be added or removed while dispatchFee iterates, because
     * each loop walks a snapshot. Duplicates are kept, so a listener added twice is called twice.
     */
    public static final List<IChargeUpdateListener> LISTENERS = new CopyOnWriteArrayList<>();

    public ChargeReceiverManager() {
    }

    public static void addListener(IChargeUpdateListener listener) {
        LISTENERS.add(listener);
    }

    public static void removeListener(IChargeUpdateListener listener) {
        // Removes only the first matching entry, so a listener added twice needs two removals.
        LISTENERS.remove(listener);
    }

    public static void dispatchFee(@NotNull NOrderRealTimeFee fee) {
        // A listener that throws stops the loop, and the listeners after it miss this fee.
        for (IChargeUpdateListener listener : LISTENERS) {
            // The list accepts null entries, so they are skipped here.
            if (listener != null) {
                listener.onRealTimeFeeUpdated(fee);
            }
        }
    }
}
