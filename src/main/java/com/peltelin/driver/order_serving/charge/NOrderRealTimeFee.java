/*
 * A Serializable fee update that holds only the order id.
 */
package com.peltelin.driver.order_serving.charge;

import java.io.Serializable;

/** A real-time fee update of a charging order. */
public class NOrderRealTimeFee implements Serializable {

    public String oid;
}
