/*
 * Plain carrier of one cancel result, read by OrderCancelManager.handleCancel.
 */
package com.peltelin.driver.order_serving.cancel;

/** One cancel of a serving order: the order, its travel and whether the server accepted it. */
public class CancelModel {
    public String oid;
    public String travelId;
    public boolean isSuccess;
}
