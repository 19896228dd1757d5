/*
 * Only passes the call on; the context reaches CalsaTia unchanged and is not checked here.
 */
package app.calsatia;

import android.content.Context;

/** Facts about the running app; hands on to CalsaTia, which holds them all. */
public final class CalsaTiaUtils {
    private CalsaTiaUtils() {
    }

    public static String getPackageNameFor(Context context) {
        return CalsaTia.getPackageNameFor(context);
    }
}
