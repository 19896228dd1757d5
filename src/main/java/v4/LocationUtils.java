/*
 * Picks the freshest cached fix among the enabled location providers without requesting a new one.
 */
package v4;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import com.didi.common.map.model.LatLng;

public final class LocationUtils {

    private LocationUtils() {
    }

    /** The newest last-known position of the device's providers, or null without one or permission. */
    public static LatLng getCurrentLatLng(Context context) {
        // Either fine or coarse permission is enough; with neither, null is returned before the
        // location service is touched.
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        // Only enabled providers are asked, and each only for its cached last fix.
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            // The newest fix time wins: a network fix 2 s old beats a GPS fix 10 s old.
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best == null ? null : new LatLng(best.getLatitude(), best.getLongitude());
    }
}
