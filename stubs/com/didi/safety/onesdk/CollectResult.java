/*
 * Stand-in for the safety one-SDK's collect result (com.didi.safety.onesdk, outside code): the code,
 * message and extra data a session ends with, as handed to the app's result callback.
 */
package com.didi.safety.onesdk;

import com.didi.safety.onesdk.biometric.AUTHENTICATION_TYPE;

import org.json.JSONObject;

public class CollectResult {
    public final int code;
    public final String message;
    public final JSONObject extra;
    public String oneId;
    public String source;
    public String processType;
    public AUTHENTICATION_TYPE authenticationType;

    public CollectResult(int code, String message, JSONObject extra) {
        this.code = code;
        this.message = message;
        this.extra = extra;
    }

    public void setOneId(String oneId) {
        this.oneId = oneId;
    }
}
