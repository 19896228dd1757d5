/*
 * data carries both outcomes side by side: intercept_url for the page to open, and a RecordInfo
 * whose flag tells whether to record.
 */
package com.peltelin.driver.order_serving.serving.model;

import com.didi.sdk.foundation.net.BaseNetResponse;

/** Answer of begin-charge: an intercept page to open instead, or the new recording instruction. */
public class NOrderBeginChargeResponse extends BaseNetResponse {

    public Data data;

    public static class Data {
        public String intercept_url;
        public RecordInfo recordInfo;
    }
}
