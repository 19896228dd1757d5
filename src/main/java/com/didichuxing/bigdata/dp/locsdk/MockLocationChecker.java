/*
 * Checks only the last known fixes of the system's GPS and network providers and does not request
 * a new fix.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/** Whether the device hands out mock fixes: its last GPS or network fix came from a mock provider. */
public class MockLocationChecker {
    public static boolean isMockLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            // A provider that throws is skipped, so one missing provider does not hide a mock fix
            // of the other.
            try {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && last.isMock()) {
                    return true;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // provider unknown or not permitted
            }
        }
        return false;
    }
}
