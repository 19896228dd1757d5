// Stand-in for the map-setting SDK's settings record (com.didi.map.setting.sdk.business.data, not served): named
// switches and numbers, kept as JSON.
package com.didi.map.setting.sdk.business.data;

import org.json.JSONException;
import org.json.JSONObject;

public class MapSettingData {
    public final JSONObject values;

    public MapSettingData() {
        this(new JSONObject());
    }

    public MapSettingData(JSONObject values) {
        this.values = values;
    }

    public boolean getBoolean(String key, boolean fallback) {
        return values.optBoolean(key, fallback);
    }

    public int getInt(String key, int fallback) {
        return values.optInt(key, fallback);
    }

    public String getString(String key) {
        return values.optString(key, "");
    }

    public MapSettingData put(String key, Object value) {
        try {
            values.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    public MapSettingData copy() {
        try {
            return new MapSettingData(new JSONObject(values.toString()));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
