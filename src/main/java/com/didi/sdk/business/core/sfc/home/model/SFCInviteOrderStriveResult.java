/*
 * Gson fills orderID from the oid key. resultCode is transient, so it is never read from or
 * written to JSON and stays OTHER until code sets it.
 */
package com.didi.sdk.business.core.sfc.home.model;

import com.didi.sdk.business.core.broadorder.model.StriveOrderResultCode;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

/** The answer to an invite grab or its status query; resultCode is read from errno (SFCInviteOrderStriver). */
public class SFCInviteOrderStriveResult extends BaseNetResponse {
    @SerializedName("oid")
    private String orderID;
    public transient StriveOrderResultCode resultCode = StriveOrderResultCode.OTHER;

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public StriveOrderResultCode getStriveOrderResultCode() {
        return resultCode;
    }
}
