/*
 * mData names the running order by its order id and by the id of the travel it belongs to.
 */
package com.peltelin.driver.order_serving.serving.model;

import com.didi.sdk.foundation.net.BaseNetResponse;

/** Answer of the running-order query: the order the driver still serves, if any. */
public class NRunningOrderResponse extends BaseNetResponse {

    public Data mData;

    public static class Data {
        public String oid;
        public String travelId;
    }
}
