/*
 * Only forwards: getModelFor returns what app.calsatia.CalsaTia returns for the same context.
 */
package calsatia;

import android.content.Context;

/** Device facts under the names the app calls them by; hands on to app.calsatia.CalsaTia. */
public final class CalsaTia {
    private CalsaTia() {
    }

    public static String getModelFor(Context context) {
        return app.calsatia.CalsaTia.getModelFor(context);
    }
}
