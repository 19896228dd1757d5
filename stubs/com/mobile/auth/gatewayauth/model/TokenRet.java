// Stands in for the carrier one-key login SDK (com.mobile.auth.gatewayauth.model.TokenRet): the JSON
// result of a token or number request.
package com.mobile.auth.gatewayauth.model;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenRet {
    private String code;
    private String msg;
    private String token;

    public static TokenRet success(String token) {
        TokenRet ret = new TokenRet();
        ret.code = "600000";
        ret.token = token;
        return ret;
    }

    public static TokenRet failure(String code, String msg) {
        TokenRet ret = new TokenRet();
        ret.code = code;
        ret.msg = msg;
        return ret;
    }

    /** Null when the text is not a JSON object. */
    public static TokenRet fromJson(String json) {
        if (json == null) {
            return null;
        }
        try {
            JSONObject o = new JSONObject(json);
            TokenRet ret = new TokenRet();
            ret.code = o.optString("code", null);
            ret.msg = o.optString("msg", null);
            ret.token = o.optString("token", null);
            return ret;
        } catch (JSONException e) {
            return null;
        }
    }

    public String toJson() {
        JSONObject o = new JSONObject();
        try {
            o.put("code", code);
            if (msg != null) {
                o.put("msg", msg);
            }
            if (token != null) {
                o.put("token", token);
            }
        } catch (JSONException ignored) {
            // keys are plain strings
        }
        return o.toString();
    }

    public String getCode() {
        return code;
    }

    public String getToken() {
        return token;
    }
}
