/*
 * Read-only view of a broadcast order, implemented by BroadOrder; calculateFee accepts this type
 * but prices only a BroadOrder and returns null otherwise.
 */
package com.didi.sdk.business.core.broadorder.api.model;

/** What the broadcast-order calls send about an order. */
public interface BroadOrderI {
    String getOid();

    String getPushToken();

    int getPullType();

    boolean isAssign();

    int getBaseProductId();

    /** False for an assigned order, which the driver cannot refuse. */
    boolean canReject();

    /** An invite order is created on the secondary host. */
    boolean isInvite();
}
