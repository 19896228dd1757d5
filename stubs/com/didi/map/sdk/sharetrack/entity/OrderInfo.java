// Stand-in for the share-track SDK's order facts (com.didi.map.sdk.sharetrack, an outside SDK): the order a route
// query is made for.
package com.didi.map.sdk.sharetrack.entity;

public class OrderInfo {
    public String orderId;
    public int orderStage;
}
