/*
 * Debug lines with the module folded into the tag, e.g. module "map" logs under "trace_map".
 */
package logutil;

import android.util.Log;

/** Trace lines of a module's steps (tag "trace_" + module). */
public final class TraceLog {

    private TraceLog() {
    }

    public static void record(String module, String msg) {
        Log.d("trace_" + module, String.valueOf(msg));
    }
}
