/*
 * Trip state of one order, answered by FilterOrder from a copied status and availability.
 */
package com.didi.sdk.business.core.broadorder.api.model;

/** The order the location report filters its uploads by: its id and where the trip stands. */
public interface FilterOrderI {

    String getOrderId();

    boolean isCancelled();

    boolean isFinished();

    boolean isPickedUp();

    boolean isArrived();
}
