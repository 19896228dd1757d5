/*
 * Its msg becomes the lost-order dialog title, with a fallback string when empty.
 */
package com.didi.sdk.business.core.broadorder.model;

/** A push telling that the passenger cancelled a broadcast order. */
public class BroadOrderResultCancelled {
    public String oid;
    public String msg;
}
