/*
 * Logs a throwable at error level, with its text as the message and its stack trace attached.
 */
package logging;

/** Writes errors to the platform log. */
public class LogUtil {
    public static void logError(Throwable e) {
        android.util.Log.e("LogUtil", String.valueOf(e), e);
    }
}
