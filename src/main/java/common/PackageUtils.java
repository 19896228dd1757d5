/*
 * Forwards to AppInfoUtils.getPackageNameFor, so a null context throws the same way there.
 */
package common;

import android.content.Context;

/** The app's package, as {@link AppInfoUtils} gives it. */
public final class PackageUtils {
    private PackageUtils() {
    }

    public static String getPackageNameFor(Context context) {
        return AppInfoUtils.getPackageNameFor(context);
    }
}
