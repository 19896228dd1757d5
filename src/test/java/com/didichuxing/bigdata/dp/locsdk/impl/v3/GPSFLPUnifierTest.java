/*
 * Checks that GPSFLPUnifier hands on GPS fixes unchanged while fused locating is off, and passes
 * them through the FLP engine once setUseFlp(true) is called. One listener collects both fixes.
 * feed simulates a GPS fix and advances the main looper by 2 s. The fused result is only delivered
 * after the FLP thread's looper is idled, so that idle comes before the listener is removed and
 * the list is checked.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.didichuxing.bigdata.dp.locsdk.Config;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GPSFLPUnifierTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void feed(double lat) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(120.16);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // past the GPS interval
    }

    /** With fused locating off the device's GPS fix is handed on as it is; switched on, it comes through the FLP engine as a fused GPS fix. */
    @Test
    public void gpsFixesGoStraightOnUntilFlpIsSwitchedOnThenThroughTheFusionEngine() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The global Config flag is turned off first so the first fix takes the plain GPS path.
        Config.setUseFlp(false);
        List<DIDILocation> got = new ArrayList<>();
        LocationUpdateInternalListener listener = new LocationUpdateInternalListener() {
            public void onLocationChanged(DIDILocation location, long code) {
                got.add(location);
            }

            public void onLocationError(ErrInfo errInfo, long code) {
            }
        };
        GPSFLPUnifier unifier = GPSFLPUnifier.getInstance(); // its context comes with the app's start
        unifier.addListener(listener);
        feed(30.25);
        // Fused locating is switched on between the two fixes, so only the second fix goes through
        // the engine.
        unifier.setUseFlp(true);
        feed(30.26);
        // The FLP thread's looper must run for the fused fix of 30.26 to reach the listener.
        shadowOf(ThreadDispatcher.getFlpThread().getHandler().getLooper()).idle();
        unifier.removeListener(listener);

        // Trace: the 30.25 fix arrives as SOURCE_GPS and the 30.26 fix as SOURCE_FLP_GPS, two
        // fixes in all.
        assertEquals(2, got.size());
        assertEquals(DIDILocation.SOURCE_GPS, got.get(0).getSource());
        assertEquals(DIDILocation.SOURCE_FLP_GPS, got.get(1).getSource());
        assertEquals(30.26, got.get(1).getLatitude(), 1e-9);
    }
}
