/*
 * Writes at debug level; a null message becomes the text "null".
 */
package m8;

/** Log of the map-router's markers. */
public final class NavLog {
    public static void log(String tag, String msg) {
        android.util.Log.d(tag, String.valueOf(msg));
    }
}
