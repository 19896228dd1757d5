// Stand-in for the map-setting SDK's log (com.didi.map.setting.sdk, not served): writes to the platform log.
package com.didi.map.setting.sdk;

import android.util.Log;

public class MapSettingLog {
    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
