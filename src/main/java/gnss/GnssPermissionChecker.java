/*
 * Returns false for a null context without asking. Otherwise it returns true only when
 * ACCESS_FINE_LOCATION is granted to this app at the time of the call.
 */
package gnss;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

/** GNSS measurements need the fine location permission. */
public final class GnssPermissionChecker {
    private GnssPermissionChecker() {
    }

    public static boolean hasPermission(Context context) {
        return context != null && context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }
}
