/*
 * The whole body is read straight into a TripEndDetail held in data.
 */
package com.peltelin.driver.order_serving.serving.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.peltelin.driver.order_serving.tripend.pojo.TripEndDetail;

/** Answer of the order final detail query: the trip end's detail. */
public class NTripDetailResponse extends BaseNetResponse {

    public TripEndDetail data;
}
