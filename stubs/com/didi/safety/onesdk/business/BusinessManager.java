/*
 * Stand-in for the safety one-SDK's business manager (com.didi.safety.onesdk, outside code): hands
 * out the detection settings and keeps the last result reported to it.
 */
package com.didi.safety.onesdk.business;

import org.json.JSONObject;

import result.ResultCode;

public class BusinessManager {
    public final DetectConfig detectConfig = new DetectConfig();
    public ResultCode lastResult;
    public JSONObject lastAttach;

    public DetectConfig getDetectConfig() {
        return detectConfig;
    }

    public void reportResult(ResultCode code, JSONObject attach) {
        lastResult = code;
        lastAttach = attach;
    }
}
