/*
 * Logging helpers: d and e send to Android Log and turn a null message into "null". log goes to
 * print, which discards it.
 */
package util;

public class LogUtil {
    public static final int MAX_LENGTH = 2*1000;

    public static void log(String msg) {
        print(msg);
    }

    public static void print(String msg) {
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, String.valueOf(msg));
    }

}
