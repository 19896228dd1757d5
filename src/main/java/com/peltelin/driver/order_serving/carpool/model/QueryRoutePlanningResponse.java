/*
 * Server answer holding BaseNetResponse's shared fields plus data.list; data or list is null when
 * its key is absent from the JSON.
 */
package com.peltelin.driver.order_serving.carpool.model;

import com.didi.sdk.foundation.net.BaseNetResponse;

import java.util.List;

/** Answer of the route planning of a carpool travel: its stops in driving order. */
public class QueryRoutePlanningResponse extends BaseNetResponse {

    public Data data;

    public static class Data {
        public List<NRoutePlanData> list;
    }
}
