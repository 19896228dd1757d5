/*
 * Formats before logging, so a pattern that does not fit its arguments throws to the caller.
 */
package pe0;

import com.didi.sdk.business.api.Logger2;

/** Log of the one-key report, with printf-style messages. */
public class ReportLog {

    public static void log(String tag, String format, Object... args) {
        Logger2.getLogger().info(tag, String.format(format, args));
    }
}
