/*
 * Sends address-page lines to LogUtil2.info of package pe0, under the caller's tag.
 */
package log;

import pe0.LogUtil2;

/** The address pages' log: lines go to the app's log under their tag. */
public class AddressLog {
    public static void info(String tag, String msg) {
        LogUtil2.info(tag, msg);
    }
}
