/*
 * Java picks Logger.i's two-argument form, so msg is logged as is and never used as a pattern.
 */
package pe0;

/** Tagged info lines of the address part to the main log. */
public class LogUtil2 {
    public static void info(String tag, String msg) {
        Logger.i(tag, msg);
    }
}
