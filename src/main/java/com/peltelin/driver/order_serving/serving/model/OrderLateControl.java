package com.peltelin.driver.order_serving.serving.model;

import java.io.Serializable;

/**
 * Lateness rules of an order: the server time now, the moments (seconds) after which the driver
 * (dLateTime) or the passenger (pLateTime) counts as late, and the texts shown then.
 */
public class OrderLateControl implements Serializable {

    public long currentTime;
    public long dLateTime;
    public long pLateTime;
    public LateText dLateText;
    public LateText psgLateText;
    public LateText dNoLateText;
    public LateText psgNoLateText;

    public static class LateText implements Serializable {
        public String message;
    }
}
