// Stand-in for the map engine's JSON helper (com.didi.hawaii.utils, an outside engine): values of a JSON object, 0 or null when absent.
package com.didi.hawaii.utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtil {
    public static JSONArray getJSONArray(JSONObject json, String key) {
        return json.optJSONArray(key);
    }

    public static int getInt(JSONObject json, String key) {
        return json.optInt(key);
    }

    public static double getDouble(JSONObject json, String key) {
        return json.optDouble(key, 0);
    }
}
