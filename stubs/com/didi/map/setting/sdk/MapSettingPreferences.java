// Stand-in for the map-setting SDK's preference store (com.didi.map.setting.sdk, not served): the route preference
// flags in the app's shared preferences, one file shared by all businesses and one per business type.
package com.didi.map.setting.sdk;

import android.content.Context;
import android.content.SharedPreferences;

public class MapSettingPreferences {
    private static final String KEY_PATH_FLAG = "path_preference_flag";
    private final Context context;
    private final SharedPreferences prefs;

    private MapSettingPreferences(Context context, String name) {
        this.context = context.getApplicationContext();
        prefs = this.context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static MapSettingPreferences getInstance(Context context) {
        return new MapSettingPreferences(context, "map_setting");
    }

    public MapSettingPreferences forBizType(int bizType) {
        return new MapSettingPreferences(context, "map_setting_" + bizType);
    }

    /** The route preference: an OR of the pathpreference.PathPreferenceFlags bits, 0 when none was chosen. */
    public int getPathFlag() {
        return prefs.getInt(KEY_PATH_FLAG, 0);
    }

    public void setPathFlag(int flag) {
        prefs.edit().putInt(KEY_PATH_FLAG, flag).apply();
    }
}
