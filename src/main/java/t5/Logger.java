/*
 * One shared instance whose info, print and log all do the same thing: write the message at info
 * level through Logger2 under the caller's tag.
 */
package t5;

import com.didi.sdk.business.api.Logger2;

/** The voice assistant's log, written through the app's logger. */
public class Logger {
    private static final Logger INSTANCE = new Logger();

    public static Logger getInstance() {
        return INSTANCE;
    }

    public void info(String tag, String msg) {
        Logger2.l().info(tag, msg);
    }

    public void print(String tag, String msg) {
        Logger2.l().info(tag, msg);
    }

    public void log(String tag, String msg) {
        Logger2.l().info(tag, msg);
    }
}
