/*
 * Debug lines to logcat under the caller's tag; a null message appears as "null".
 */
package logging;

/** Tagged lines of the map parts to the platform log. */
public final class LogUtil2 {
    public static void log(String tag, String msg) {
        android.util.Log.d(tag, String.valueOf(msg));
    }
}
