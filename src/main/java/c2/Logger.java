/*
 * One shared instance writes info lines to Android's log, always under the tag GreatWall.
 */
package c2;

import android.util.Log;

/** The verification chain's log. */
public final class Logger {
    private static final Logger INSTANCE = new Logger();

    public static Logger getInstance() {
        return INSTANCE;
    }

    public void info(String message) {
        Log.i("GreatWall", message);
    }
}
