/*
 * Checks that the manager's listener and the app's LocationProvider share one locating session,
 * and that a request without a module key is refused. A shared listener records every delivered
 * fix and every error code. feed simulates a GPS fix through the shadow LocationManager and
 * advances the main looper so the fix reaches both the listener and the provider. The manager
 * comes from getInstance, so each test removes its listener or clears storage to keep later tests
 * independent.
 */
package com.didichuxing.bigdata.dp.locsdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.didi.sdk.business.api.LocationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DIDILocationManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every fix the listener gets, in delivery order; the session test counts it after each feed.
     */
    private final List<DIDILocation> fixes = new ArrayList<>();
    /**
     * Error codes from onLocationError, appended as they arrive; the refusal test reads the first
     * one.
     */
    private final List<Integer> errors = new ArrayList<>();
    private final DIDILocationListener listener = new DIDILocationListener() {
        @Override
        public void onLocationChanged(DIDILocation location) {
            fixes.add(location);
        }

        @Override
        public void onLocationError(int errCode, ErrInfo errInfo) {
            errors.add(errCode);
        }

        @Override
        public void onStatusUpdate(String name, int status, String desc) {
        }
    };

    /**
     * Builds a GPS fix with 5 m accuracy and current times, then delivers it. The first idle runs
     * the posted request so the shadow has a registered listener before simulateLocation.
     */
    private void feed(double lat, double lng) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setAccuracy(5f);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(Looper.getMainLooper()).idle(); // the request is posted to the main thread
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
        // Two seconds on the clock is more than the 1000 ms interval set in the session test, so
        // each fed fix gets through.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** The manager's listener and the app's provider get the fixes of one session; the provider leaving does not end it. */
    @Test
    public void theManagerAndTheAppsProviderShareOneLocatingSession() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        com.didichuxing.bigdata.dp.locsdk.impl.v3.LocationStorage.getInstance().clear(); // no fix of an earlier test to replay
        LocationProvider provider = null;
        // The lookup may list other LocationProvider implementations first, so the loop picks the
        // DIDILocationProvider instance.
        for (LocationProvider p : spi.ServiceLoader.load(LocationProvider.class)) {
            if (p instanceof DIDILocationProvider) provider = p;
        }
        provider.setUpdateInterval(1000L);
        DIDILocationManager manager = DIDILocationManager.getInstance(app);
        DIDILocationUpdateOption option = manager.getUpdateOption();
        option.setModuleKey("test");
        // The manager's option uses the same 1000 ms interval as the provider.
        option.setInterval(1000L);
        // A return value of 0 means the request was accepted.
        assertEquals(0, manager.requestLocationUpdates(listener, option));

        feed(30.25, 120.16);
        assertEquals(30.25, provider.getLat(), 1e-9);
        assertEquals(1, fixes.size());

        // Stopping the provider leaves the manager's session running. The next fix, 30.26, still
        // reaches the listener (fixes becomes 2) and becomes the last known location.
        provider.stop();
        feed(30.26, 120.17);
        assertEquals(30.26, manager.getLastKnownLocation().getLatitude(), 1e-9);
        assertEquals(2, fixes.size());
        manager.removeLocationUpdateListener(listener);
    }

    @Test
    public void aRequestWithoutModuleKeyIsRefusedWithError202() {
        DIDILocationManager manager = DIDILocationManager.getInstance(app);

        // The refusal returns -1 at once, while the error 202 goes to the listener through the
        // main looper, so the looper is idled before errors is read.
        assertEquals(-1, manager.requestLocationUpdates(listener, manager.getUpdateOption()));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, errors.size());
        assertEquals(202, (int) errors.get(0));
    }
}
