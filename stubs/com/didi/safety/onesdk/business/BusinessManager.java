/*
 * Stand-in for the safety one-SDK's business manager (com.didi.safety.onesdk, outside code): what a
 * page hands the SDK; by default the detection settings and a report that goes nowhere.
 */
package com.didi.safety.onesdk.business;

import org.json.JSONObject;

import result.ResultCode;

public interface BusinessManager {
    default DetectConfig getDetectConfig() {
        return new DetectConfig();
    }

    default void reportResult(ResultCode code, JSONObject attach) {
    }
}
