/*
 * Stand-in for the greatwall verification framework's procedure result (outside code): the code a
 * step ends with, its message and the data it hands back.
 */
package com.didi.greatwall.frame.http.data;

import org.json.JSONObject;

public class ProcedureResult {
    public int code;
    public String message;
    public JSONObject data;

    public ProcedureResult(int code, String message, JSONObject data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }
}
