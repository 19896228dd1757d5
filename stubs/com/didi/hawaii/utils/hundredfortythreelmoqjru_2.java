// Stand-in for the map engine's event log (com.didi.hawaii.utils, an outside engine), under the made-up names its
// callers use: writes the event and its value to the platform log.
package com.didi.hawaii.utils;

public class hundredfortythreelmoqjru_2 {
    public static void hundredfortythreeazbkbo(String event, String value) {
        android.util.Log.i("HWLog", event + ":" + value);
    }
}
