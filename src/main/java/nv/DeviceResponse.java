/*
 * Reads apiCode and deviceId from a JSON response body. An empty or unparsable body yields apiCode
 * 0 and a null deviceId, and because Throwable is caught, no error reaches the caller.
 */
package nv;

import android.text.TextUtils;

import org.json.JSONObject;

public class DeviceResponse {

    /**
     * 请求返回的code
     */
    public int apiCode;

    /**
     * deviceId
     */
    public String deviceId;

    /**
     * 解析http响应,获取设备信息
     */
    public static DeviceResponse parse(String http) {
        DeviceResponse resp = new DeviceResponse();
        try {
            if (TextUtils.isEmpty(http)) {
                return resp;
            }
            JSONObject json = new JSONObject(http);
            resp.apiCode = json.optInt("apiCode");
            resp.deviceId = json.optString("deviceId");
        } catch (Throwable e) {
        }
        return resp;
    }
}
