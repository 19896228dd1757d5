/*
 * Serializable so it can travel inside NOrderInfo.lateControl; the passenger card receives it
 * whole through showLateControl. Four LateText fields cover driver and passenger, late and not
 * late.
 */
package com.peltelin.driver.order_serving.serving.model;

import java.io.Serializable;

/**
 * Lateness rules of an order: the server time now, the moments (seconds) after which the driver
 * (dLateTime) or the passenger (pLateTime) counts as late, and the texts shown then.
 */
public class OrderLateControl implements Serializable {

    public int currentTime;
    public int dLateTime;
    public int pLateTime;
    /** When the driver arrived at the pickup point (seconds). */
    public int dArrivedTime;
    /**
     * Late texts for the driver and the passenger, with a not-late text for each alongside.
     */
    public LateText dLateText;
    public LateText psgLateText;
    public LateText dNoLateText;
    public LateText psgNoLateText;

    public static class LateText implements Serializable {
        public String message;
        /** The hint shown under the wait time. */
        public String timeHint;
    }
}
