package calsatia;

import android.content.Context;
import android.os.Build;

/** Device facts under the names the app calls them by. */
public final class CalsaTia {
    private CalsaTia() {
    }

    public static String getModelFor(Context context) {
        return Build.MODEL;
    }
}
