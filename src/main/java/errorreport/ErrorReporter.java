/*
 * Logs a caught throwable at error level, with its stack trace, under one fixed tag.
 */
package errorreport;

import android.util.Log;

/** Reports an error the code caught and went on from: to the platform log. */
public final class ErrorReporter {
    private ErrorReporter() {
    }

    public static void report(Throwable t) {
        Log.e("ErrorReporter", "caught", t);
    }
}
