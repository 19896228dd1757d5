/*
 * Turns the JSON text of a grab answer or status answer into a result whose code drives dispatch
 * in the order cache. StriveAnswer asks again on WAIT and hands every other code to the listeners.
 * Parsing never throws, because any runtime failure leaves the code at OTHER.
 */
package com.didi.sdk.business.core.broadorder.model;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

/** The answer to a grab of a broadcast order. */
public class BroadOrderStriveResult {
    public String oid;
    /**
     * Stays OTHER unless parse finds errno 0 and a strive_status from 1 to 4.
     */
    public StriveOrderResultCode resultCode = StriveOrderResultCode.OTHER;
    public String msg;
    /** Why the grab was lost to another driver, when the server says (data.pk_failed_reason). */
    public PkFailedReason pkFailedReason;

    public StriveOrderResultCode getStriveOrderResultCode() {
        return resultCode;
    }

    /**
     * Reads a grab or grab-status answer: errno 0 with data.strive_status 1 (got it), 2 (wait and
     * ask again), 3 (another driver got it), 4 (the order was cancelled); anything else, or an
     * unreadable answer, is OTHER with the server's message.
     */
    public static BroadOrderStriveResult parse(String oid, String json) {
        BroadOrderStriveResult result = new BroadOrderStriveResult();
        result.oid = oid;
        try {
            // Null text gives a null object and malformed text throws; either way, the next call
            // fails or the parse fails, and the catch below yields OTHER.
            JsonObject answer = new Gson().fromJson(json, JsonObject.class);
            // errmsg is kept even when errno is non-zero; data.msg below overrides it when
            // present.
            result.msg = answer.has("errmsg") ? answer.get("errmsg").getAsString() : null;
            JsonObject data = answer.has("data") && answer.get("data").isJsonObject() ? answer.getAsJsonObject("data") : null;
            if (answer.get("errno").getAsInt() != 0 || data == null) {
                return result;
            }
            if (data.has("msg")) {
                result.msg = data.get("msg").getAsString();
            }
            if (data.has("pk_failed_reason") && data.get("pk_failed_reason").isJsonObject()) {
                result.pkFailedReason = new Gson().fromJson(data.get("pk_failed_reason"), PkFailedReason.class);
            }
            // For example, {"errno":0,"data":{"strive_status":3}} gives STRIVED_ORDER; an absent
            // status, or one out of range such as 5, stays OTHER.
            int status = data.has("strive_status") ? data.get("strive_status").getAsInt() : 0;
            // An explicit table, so the mapping does not depend on the enum's declaration order.
            StriveOrderResultCode[] codes = {StriveOrderResultCode.SUCCESS, StriveOrderResultCode.WAIT,
                    StriveOrderResultCode.STRIVED_ORDER, StriveOrderResultCode.ORDER_CANCEL};
            if (status >= 1 && status <= codes.length) {
                result.resultCode = codes[status - 1];
            }
        } catch (RuntimeException e) {
            // Only the code is reset; msg and pkFailedReason keep whatever was read before the
            // failure.
            result.resultCode = StriveOrderResultCode.OTHER;
        }
        return result;
    }
}
