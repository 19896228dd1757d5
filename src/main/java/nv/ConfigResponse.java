/*
 * Parses a configuration JSON body into code, update flag, message, version, URL array and report
 * settings. Errors are swallowed, so callers always get an object back.
 */
package nv;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigResponse {

    public static final int SUCCESS = 100000;
    public static final int ERROR = 100002;
    public static final int DEGRADE = 100003;

    /**
     * Stays ERROR, with reportNum 50 and reportTime 5, when the body is empty or not valid JSON.
     */
    public int code = ERROR;
    public boolean requireUpdated = false;
    public String message = null;
    public JSONArray urls = null;
    public long version = 0;
    public int reportNum = 50;   //从服务器获取上传失败存储的打点数目
    public int reportTime = 5;   //从服务器获取上传的间隔的时间

    /**
     * 解析http响应,获取配置信息
     */
    public static ConfigResponse parse(String http) {
        ConfigResponse resp = new ConfigResponse();
        try {
            if (TextUtils.isEmpty(http)) {
                return resp;
            }
            JSONObject json = new JSONObject(http);
            resp.code = json.optInt("apiCode");
            resp.requireUpdated = json.optBoolean("requireUpdated");
            resp.message = json.optString("message");
            resp.version = json.optLong("version");
            resp.urls = json.optJSONArray("urls");
            // Once the JSON parses, missing reportTime or reportNum keys give 0, replacing the
            // defaults of 5 and 50.
            resp.reportTime = json.optInt("reportTime");
            resp.reportNum = json.optInt("reportNum");
        } catch (Exception e) {
        }
        return resp;
    }
}
