/*
 * onOrderPush uses data only when errno is 0 and data is present.
 */
package com.didi.sdk.business.core.broadorder.model;

/** The server's answer to a broadcast-order call. */
public class BroadOrderPullResponse {
    public int errno;
    public String errmsg;
    public BroadOrder data;
}
