/*
 * Plain holder with one params object per channel; either one may be null.
 */
package com.kf.universal.pay.sdk.method.model;

import com.google.gson.Gson;

/** What the server's prepay gives a pay method: the params of the instalment or bank-card channel. */
public class PrepayInfo {
    public MonthPayParams monthPayParams;
    public UnionPayParams unionPayParams;

    /** The instalment channel's order: id, business info, amount (cents) and contract. */
    public static class MonthPayParams {
        public String orderId;
        public String bizInfo;
        public long actualAmount;
        public String contractInfo;

        public String toJsonString() {
            // Uses a new Gson on each call; field names become the JSON keys, and null fields are
            // left out.
            return new Gson().toJson(this);
        }
    }

    /** The bank-card channel's order info. */
    public static class UnionPayParams {
        public String orderInfo;
    }
}
