package app.calsatia;

import android.content.Context;

/** Facts about the running app. */
public final class CalsaTiaUtils {
    private CalsaTiaUtils() {
    }

    public static String getPackageNameFor(Context context) {
        return context.getPackageName();
    }
}
