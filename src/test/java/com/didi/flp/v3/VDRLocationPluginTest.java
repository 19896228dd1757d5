/*
 * Tests the plugin found by the alias alias_didi_vdr directly. Fixes are posted to the engine
 * through JniUtils on the VDR thread's dispatcher, and the plugin's reports land in a blocking
 * queue that the test polls. Each test starts the plugin itself. The @After method removes the
 * listener and stops the plugin, so no test leaves it running.
 */
package com.didi.flp.v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.location.Location;
import android.location.LocationManager;

import com.didi.flp.v3.jni.JniUtils;
import com.didichuxing.bigdata.dp.locsdk.common.DLocation;
import com.didichuxing.bigdata.dp.locsdk.common.DLocationListener;
import com.didichuxing.bigdata.dp.locsdk.common.DLocationPlugin;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class VDRLocationPluginTest {

    private final DLocationPlugin plugin = spi.ServiceLoader.load(DLocationPlugin.class).get("alias_didi_vdr");
    private final BlockingQueue<DLocation> received = new LinkedBlockingQueue<>();
    private final DLocationListener listener = received::add;

    /** Feeds the engine a GPS fix on its thread, as the data center does. */
    private static void feed(double lat, double lng, float speed) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setSpeed(speed);
        fix.setAccuracy(5f);
        // The engine is called on the VDR thread, and feed returns before the fix is processed, so
        // callers must poll for the result.
        VdrThreadKt.vdrThreadDispatcher().post(() -> JniUtils.updateGps(fix, true));
    }

    @After
    public void stop() {
        plugin.removeLocationListener(listener);
        plugin.stop();
    }

    @Test
    public void theVdrPluginFoundByItsAliasReportsTheEnginesFixes() throws InterruptedException {
        plugin.setLocationListener(listener);
        plugin.start();

        feed(30.25, 120.16, 8f);

        DLocation location = received.poll(5, TimeUnit.SECONDS);
        assertNotNull(location);
        assertEquals(30.25, location.getLatitude(), 1e-9);
        assertEquals(120.16, location.getLongitude(), 1e-9);
    }

    @Test
    public void aFixWithNaNOrOutsideTheWorldIsNotReported() throws InterruptedException {
        plugin.setLocationListener(listener);
        plugin.start();

        // A NaN speed, then latitude 95, beyond the ±90 range, then a valid fix.
        feed(30.25, 120.16, Float.NaN);
        feed(95.0, 120.16, 8f);
        feed(30.26, 120.17, 8f);

        // The poll returns the earliest queued report, and it is the third fix, so both earlier
        // fixes were dropped.
        DLocation location = received.poll(5, TimeUnit.SECONDS);
        assertNotNull(location);
        assertEquals(30.26, location.getLatitude(), 1e-9);
    }
}
