/*
 * Checks DiLocateManager from start to stop with one listener: startLocate begins a session on the
 * shadow LocationManager, a simulated GPS fix is handed to the listener as a DIDILocation, the
 * same fix is cached in DiLocateCache as the driver's position, and stopLocate ends the session.
 * Both the location request and its removal are posted to the main thread, so the main looper is
 * idled after each step before anything is checked.
 */
package com.didi.sdk.foundation.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DiLocateManagerTest {

    @Test
    public void theLocateManagerStartsTheAppsLocatingSessionHandsOnEachFixAndCachesTheDriversPosition() {
        // A session left running by an earlier test counts as locating, and the start would be ignored: a fresh manager.
        com.didichuxing.bigdata.dp.locsdk.DIDILocationManager.sInstance = null;
        Application app = RuntimeEnvironment.getApplication();
        // Without the fine-location grant the manager could not register with the system location
        // service.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Collects every fix the listener is handed so the test can read the first one afterwards.
        List<DIDILocation> got = new ArrayList<>();
        DiLocateManager manager = DiLocateManager.getInstance();
        manager.addListener(new DIDILocationListener() {
            @Override
            public void onLocationChanged(DIDILocation location) {
                got.add(location);
            }

            @Override
            public void onLocationError(int code, ErrInfo errInfo) {
            }

            @Override
            public void onStatusUpdate(String name, int status, String desc) {
            }
        });
        manager.startLocate();
        // isLocating is already true right after startLocate, before the posted request has run.
        assertTrue(manager.isLocating());

        Location fix = new Location("gps");
        fix.setLatitude(39.90);
        fix.setLongitude(116.40);
        // Stamps the fix with the current elapsed realtime, so its age is zero when it is
        // delivered.
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        Shadows.shadowOf(Looper.getMainLooper()).idle(); // the request is posted to the main thread
        Shadows.shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
        // Delivers the simulated fix to the listener and to the cache.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        manager.stopLocate();
        Shadows.shadowOf(Looper.getMainLooper()).idle(); // the removal is posted too

        // At least one fix arrived; only the first is checked, and its longitude must match 116.40
        // to within 1e-6.
        assertFalse(got.isEmpty());
        assertEquals(116.40, got.get(0).getLongitude(), 1e-6);
        // The cache holds the same fix; its lat field is compared to within 1e-6.
        assertEquals(39.90, DiLocateCache.getInstance().getCachedLocation().lat, 1e-6);
        // After the posted removal has run, the manager no longer reports locating.
        assertFalse(manager.isLocating());
    }
}
