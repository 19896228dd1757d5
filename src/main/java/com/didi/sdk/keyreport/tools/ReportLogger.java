/*
 * Thin wrappers over android.util.Log at info, warn and error, each formatting the message first.
 */
package com.didi.sdk.keyreport.tools;

import android.util.Log;

/** Logging of the report module; messages are String.format patterns. */
public final class ReportLogger {
    private ReportLogger() {
    }

    private static String text(String fmt, Object... args) {
        // Without arguments the pattern is used as is, so a literal % cannot make String.format
        // throw; a null pattern then logs "null".
        return args == null || args.length == 0 ? String.valueOf(fmt) : String.format(fmt, args);
    }

    public static void info(String tag, String fmt, Object... args) {
        Log.i(tag, text(fmt, args));
    }

    public static void warn(String tag, String fmt, Object... args) {
        Log.w(tag, text(fmt, args));
    }

    public static void error(String tag, Throwable t, String fmt, Object... args) {
        Log.e(tag, text(fmt, args), t);
    }
}
