/*
 * Every message goes out at info level under one fixed tag, whoever calls.
 */
package support;

import com.didi.sdk.business.api.Logger2;

/** The speech assistant SDK's log, written through the app's logger. */
public class Logger {
    public static void log(String msg) {
        Logger2.l().info("DidiSpeech", msg);
    }
}
