/*
 * data holds a list of records, each naming an order by its id and product together with its
 * recording's extension time. The time is boxed, so an absent value stays null instead of reading
 * as 0.
 */
package com.peltelin.driver.order_serving.serving.model;

import com.didi.sdk.foundation.net.BaseNetResponse;

import java.util.ArrayList;

/** Answer of the voice-record check: the orders whose recording runs on after the trip. */
public class NCheckVoiceRecordResponse extends BaseNetResponse {

    public Data data;

    public static class Data {
        public ArrayList<RecordData> orderList;

        public static class RecordData {
            public String orderId;
            public String baseProductId;
            /** Seconds the recording goes on. */
            public Integer voiceRecordExtensionTime;
        }
    }
}
