/*
 * getLogger builds a new instance on each call, with no caching. The name serves as the platform
 * log tag, and debug is the only level offered.
 */
package xm;

import android.util.Log;

/**
 * Named logger of the generator loading: debug lines go to the platform log under the name.
 */
public final class Logger {

    private final String name;

    private Logger(String name) {
        this.name = name;
    }

    public static Logger getLogger(String name) {
        return new Logger(name);
    }

    public void debug(String message) {
        Log.d(name, message);
    }
}
