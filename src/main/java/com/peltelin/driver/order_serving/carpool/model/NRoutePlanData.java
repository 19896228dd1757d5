/*
 * A Serializable stop of a route plan; it carries only the id of the order served there.
 */
package com.peltelin.driver.order_serving.carpool.model;

import java.io.Serializable;

/** One stop of a carpool travel's planned route: the order it serves there. */
public class NRoutePlanData implements Serializable {

    public String oid;
}
