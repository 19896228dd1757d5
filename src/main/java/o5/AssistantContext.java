/*
 * Keeps one process-wide application Context in a static volatile field that init sets and
 * getAppContext reads.
 */
package o5;

import android.annotation.SuppressLint;
import android.content.Context;

public class AssistantContext {
    @SuppressLint("StaticFieldLeak")
    public static volatile Context appContext;

    /**
     * Stores the application context rather than the given one, so an Activity passed here is not
     * held; a null argument leaves any earlier value in place.
     */
    public static void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
    }

    /**
     * Returns null until init has been called with a non-null context.
     */
    public static Context getAppContext() {
        return appContext;
    }
}
