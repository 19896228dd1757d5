/*
 * Returns the package name of whatever context it is given.
 */
package appinfo;

import android.content.Context;

/** The app's package facts. */
public final class PackageHelper {
    private PackageHelper() {
    }

    public static String getPackageNameFor(Context context) {
        return context.getPackageName();
    }
}
