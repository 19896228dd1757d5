/*
 * Plain result holder whose setters return this, so a result can be built in one chain, e.g. new
 * ThirdPartyLoginResp().setCode(0).setCostTime(start).
 */
package com.didi.thirdpartylogin.base.model;

/**
 * Outcome of one third-party login attempt: 0 is success; costTime is when the attempt started.
 */
public class ThirdPartyLoginResp {
    public int code;
    public long costTime;

    public ThirdPartyLoginResp setCode(int code) {
        this.code = code;
        return this;
    }

    public ThirdPartyLoginResp setCostTime(long costTime) {
        this.costTime = costTime;
        return this;
    }

    public int getCode() {
        return code;
    }

    public long getCostTime() {
        return costTime;
    }
}
