/*
 * Checks that real GPS fixes reach the risk tracker. The LocationProvider registered with
 * spi.ServiceLoader is set to a one-second interval. Five fixes are pushed through the shadowed
 * LocationManager, with the main looper advanced one second before each so an update is due. The
 * fixes carry the same 8-to-17 m/s ramp as SecurityTrackerTest, and the test expects a queued
 * ACCELERATION row, read with that class's awaitRequests.
 */
package com.didichuxing.tracklib;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.didi.sdk.business.api.LocationProvider;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationProvider;
import com.didichuxing.tracklib.cache.database.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The device's fixes, as the app's location provider takes them, reach the risk tracker. */
@RunWith(RobolectricTestRunner.class)
public class TrackerGetsDeviceFixesTest {

    @Test
    public void gpsFixesOfASuddenAccelerationAreQueuedAsARisk() throws Exception {
        SecurityTracker.getInstance().start(2);
        LocationProvider provider = null;
        // If several providers match, the last matching one is kept.
        for (LocationProvider p : spi.ServiceLoader.load(LocationProvider.class)) {
            if (p instanceof DIDILocationProvider) provider = p;
        }
        provider.setUpdateInterval(1000L);
        LocationManager manager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        long t = System.currentTimeMillis() - 5000;
        float[] speeds = {8, 11, 14, 17, 17};
        for (int i = 0; i < speeds.length; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            android.location.Location fix = new android.location.Location(LocationManager.GPS_PROVIDER);
            // The position moves 0.0001 degrees of latitude per fix, while the speed the checker
            // uses comes from setSpeed.
            fix.setLatitude(30.0 + i * 0.0001);
            fix.setLongitude(120.0);
            fix.setAccuracy(5f);
            fix.setSpeed(speeds[i]);
            fix.setTime(t + i * 1000L);
            // The fix's elapsed time is taken from the shadow clock, which the idleFor calls move
            // forward a second per fix.
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(manager).simulateLocation(fix);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The provider is stopped before the queue is read, so no further fixes arrive while
        // waiting.
        provider.stop();

        List<Request> queued = SecurityTrackerTest.awaitRequests(1);
        assertTrue(queued.get(0).json, queued.get(0).json.contains("\"type\":\"ACCELERATION\""));
    }
}
