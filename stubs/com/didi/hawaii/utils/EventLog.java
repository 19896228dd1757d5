// Stand-in for the map engine's event log (com.didi.hawaii.utils, an outside engine): writes the event and its
// value to the platform log.
package com.didi.hawaii.utils;

public class EventLog {
    public static void record(String event, String value) {
        android.util.Log.i("HWLog", event + ":" + value);
    }
}
