// Stand-in for the map engine's debug trace (com.didi.hawaii.utils, an outside engine): writes the event to the platform log.
package com.didi.hawaii.utils;

public class DebugTrace {
    public static void record(String event, String value) {
        android.util.Log.d("DebugTrace", event + ":" + value);
    }
}
