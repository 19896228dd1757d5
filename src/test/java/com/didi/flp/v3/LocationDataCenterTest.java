package com.didi.flp.v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import com.didichuxing.bigdata.dp.locsdk.common.DLocation;
import com.didichuxing.bigdata.dp.locsdk.common.DLocationListener;
import com.didichuxing.bigdata.dp.locsdk.common.DLocationPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import cz.CoordinateUtils;

@RunWith(RobolectricTestRunner.class)
public class LocationDataCenterTest {

    @Test
    public void aGpsFixFedToTheDataCenterComesOutOfTheVdrPluginConvertedAndAtItsBootClockTime() throws InterruptedException {
        DLocationPlugin plugin = spi.ServiceLoader.load(DLocationPlugin.class).get("alias_didi_vdr");
        LinkedBlockingQueue<DLocation> received = new LinkedBlockingQueue<>();
        DLocationListener listener = received::add;
        plugin.setLocationListener(listener);
        plugin.start();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.25);
        fix.setLongitude(120.16);
        // the phone has been up a minute, so a fix from 5 s ago has a boot-clock stamp
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos() - 5_000_000_000L);
        double[] converted = CoordinateUtils.convertCoordinate(120.16, 30.25, 0);

        LocationDataCenter.INSTANCE.updateGps(fix);

        DLocation location = received.poll(5, TimeUnit.SECONDS);
        plugin.removeLocationListener(listener);
        plugin.stop();
        assertNotNull(location);
        assertEquals(converted[1], location.getLatitude(), 1e-9);
        assertEquals(converted[0], location.getLongitude(), 1e-9);
        assertEquals(System.currentTimeMillis() - 5000, location.getTime(), 1000.0);
    }
}
