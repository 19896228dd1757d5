/*
 * Turns an HTTP body string into apiCode, apiMsg and data read from its top-level JSON keys; an
 * empty or unparsable body leaves apiCode 0 and both strings null.
 */
package nv;

import android.text.TextUtils;

import org.json.JSONObject;

public class ApiResponse {

    public static final int API_SUCCESS = 200;

    public int apiCode;
    public String apiMsg;
    public String data;

    /**
     * 解析http响应
     */
    public static ApiResponse parse(String http) {
        ApiResponse resp = new ApiResponse();
        try {
            if (!TextUtils.isEmpty(http)) {
                JSONObject json = new JSONObject(http);
                // When the JSON parses, missing keys give 0 or an empty string.
                resp.apiCode = json.optInt("apiCode");
                resp.apiMsg = json.optString("apiMsg");
                resp.data = json.optString("data");
            }
        } catch (Exception e) {
        }
        return resp;
    }
}
