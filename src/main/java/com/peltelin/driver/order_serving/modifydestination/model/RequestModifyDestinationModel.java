/*
 * Gson model of a change request, built by ModifyDestPushMsgParser when the push body has
 * show_time.
 */
package com.peltelin.driver.order_serving.modifydestination.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A passenger's request to change the destination, which the driver accepts or refuses in time. */
public class RequestModifyDestinationModel implements Serializable {
    @SerializedName("oid")
    public String oid;
    @SerializedName("update_id")
    public String updateId;
    @SerializedName("tts")
    public String tts;
    /** How long the card waits for the driver's answer. */
    @SerializedName("show_time")
    public int showTimeInSeconds;

    /** A request can be answered only when it names its order and its update. */
    public boolean isValid() {
        // TextUtils.isEmpty treats null and the empty string alike, so a missing or blank oid or
        // update_id makes the request invalid.
        return !TextUtils.isEmpty(oid) && !TextUtils.isEmpty(updateId);
    }
}
