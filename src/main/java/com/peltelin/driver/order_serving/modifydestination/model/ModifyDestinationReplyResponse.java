/*
 * Gson model of the answer to a reply. ModifyDestPushMsgParser reads only its errno, and Data has
 * no fields, so any keys under data are dropped.
 */
package com.peltelin.driver.order_serving.modifydestination.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

/** Answer to the driver's reply (accept or refuse) to a passenger's new destination. */
public class ModifyDestinationReplyResponse extends BaseNetResponse {
    @SerializedName("data")
    public Data data;

    /** What the server sends back with an accepted reply. */
    public static class Data {
    }
}
