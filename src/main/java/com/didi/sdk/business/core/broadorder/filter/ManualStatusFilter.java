/*
 * Holds one global switch: filter() reports true whenever the listen state is non-zero.
 */
package com.didi.sdk.business.core.broadorder.filter;

/** Drops broadcast orders while the driver listens by hand only (pull type other than 0). */
public final class ManualStatusFilter {
    /** The driver's listen mode: 0 takes pushed orders, any other value pulls by hand. */
    public static volatile int sManualListenState;

    private ManualStatusFilter() {
    }

    /**
     * Reads only the static state; no order is passed in.
     */
    public static boolean filter() {
        return sManualListenState != 0;
    }
}
