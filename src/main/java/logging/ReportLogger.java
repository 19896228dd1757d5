/*
 * Info lines of picture selection in the report module, under the caller's tag.
 */
package logging;

/** Log lines of the report module's picture selection, to logcat. */
public final class ReportLogger {

    private ReportLogger() {
    }

    public static void log(String tag, String msg) {
        android.util.Log.i(tag, String.valueOf(msg));
    }
}
