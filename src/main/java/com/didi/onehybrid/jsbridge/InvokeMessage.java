/*
 * Holds one bridge call parsed from the page's JSON. Its result is filled in by JavascriptBridge
 * after the call runs.
 */
package com.didi.onehybrid.jsbridge;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One call of a page through the bridge: {"module": ..., "method": ..., "args": {...},
 * "callbackId": ...}; the answer, once made, is kept in {@link #result}.
 */
public class InvokeMessage {
    public final String module;
    public final String method;
    public final JSONObject args;
    public final String callbackId;
    /**
     * Mutable: set once the exported method returns, then put into the callback script.
     */
    public Object result;

    public InvokeMessage(String module, String method, JSONObject args, String callbackId) {
        this.module = module;
        this.method = method;
        this.args = args;
        this.callbackId = callbackId;
    }

    public static InvokeMessage parse(String json) throws JSONException {
        // Text that is not valid JSON throws JSONException to the caller.
        JSONObject o = new JSONObject(json);
        JSONObject args = o.optJSONObject("args");
        // A missing module or method becomes an empty string. Missing or non-object args become an
        // empty object, so methods never get null. The callback id is null only when its key is
        // absent.
        return new InvokeMessage(o.optString("module"), o.optString("method"),
                args != null ? args : new JSONObject(), o.has("callbackId") ? o.optString("callbackId") : null);
    }
}
