/*
 * Goes through the application context, so any context of the app, whether activity or service,
 * gives the same package name.
 */
package app.calsatia;

import android.content.Context;

public final class AppInfoUtil {

    private AppInfoUtil() {
    }

    /** The package name of the app the context belongs to. */
    public static String getPackageNameFor(Context context) {
        return context.getApplicationContext().getPackageName();
    }
}
