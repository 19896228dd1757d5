/*
 * data holds the number, read by Gson from the "phone" key into mPhone; a missing key leaves it
 * null.
 */
package com.peltelin.driver.order_serving.serving.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

/** Answer to the virtual phone request: the number to dial for an order. */
public class NGetVirtualPhoneResponse extends BaseNetResponse {

    public Data data;

    public static class Data {
        @SerializedName("phone")
        public String mPhone;
    }
}
