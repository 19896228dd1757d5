package com.didi.sdk.business.core.broadorder.model;

/** The answer to a grab of a broadcast order. */
public class BroadOrderStriveResult {
    public String oid;
    public StriveOrderResultCode resultCode = StriveOrderResultCode.OTHER;
    public String msg;

    public StriveOrderResultCode getStriveOrderResultCode() {
        return resultCode;
    }
}
