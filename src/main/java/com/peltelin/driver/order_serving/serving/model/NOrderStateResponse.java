/*
 * data lists one OrderState per order of the travel. Each gives the order id, whether the server
 * still deems the order legal, and its current status as an int.
 */
package com.peltelin.driver.order_serving.serving.model;

import com.didi.sdk.foundation.net.BaseNetResponse;

import java.util.List;

/** Answer of the order-state query for the orders of one travel. */
public class NOrderStateResponse extends BaseNetResponse {

    public Data mData;

    public static class Data {
        public List<OrderState> orders;
    }

    public static class OrderState {
        public String oid;
        /** 1 legal, 0 illegal. */
        public int mIsLegal;
        public int mOrderStatus;
    }
}
