/*
 * Fills each "{}" in a format with the next argument and logs the result at debug level under the
 * tag CalreDor.
 */
package warnlog;

import android.util.Log;

/** The road-hazard warning's log; "{}" in the format takes the arguments in turn. */
public final class WarnLogger {
    private WarnLogger() {
    }

    public static void log(String format, Object... args) {
        StringBuilder sb = new StringBuilder();
        int arg = 0;
        int from = 0;
        int at;
        while ((at = format.indexOf("{}", from)) >= 0) {
            // Extra placeholders stay as written: log("a {} b {}", 1) gives "a 1 b {}". Extra
            // arguments are ignored.
            sb.append(format, from, at).append(arg < args.length ? args[arg++] : "{}");
            from = at + 2;
        }
        Log.d("CalreDor", sb.append(format.substring(from)).toString());
    }
}
