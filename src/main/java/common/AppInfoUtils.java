/*
 * Returns context.getPackageName() as it is, and PackageUtils forwards to it; a null context
 * throws.
 */
package common;

import android.content.Context;

/** Facts about the running app. */
public final class AppInfoUtils {
    private AppInfoUtils() {
    }

    public static String getPackageNameFor(Context context) {
        return context.getPackageName();
    }
}
