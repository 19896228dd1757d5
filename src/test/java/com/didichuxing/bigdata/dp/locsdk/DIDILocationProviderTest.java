package com.didichuxing.bigdata.dp.locsdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.RuntimeEnvironment;

import com.didi.sdk.business.api.LocationProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(RobolectricTestRunner.class)
public class DIDILocationProviderTest {

    private final ShadowLocationManager locationManager = shadowOf(
            RuntimeEnvironment.getApplication().getSystemService(LocationManager.class));

    private void feed(String provider, double lat, double lng, float accuracy) {
        Location fix = new Location(provider);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setAccuracy(accuracy);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(Looper.getMainLooper()).idle(); // the request is posted to the main thread
        locationManager.simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The app's provider as the lookup lists it (the test resources also register the serving
     * tests' TestLocationProvider, which comes first there).
     */
    private static LocationProvider appProvider() {
        for (LocationProvider provider : spi.ServiceLoader.load(LocationProvider.class)) {
            if (provider instanceof DIDILocationProvider) {
                return provider;
            }
        }
        throw new AssertionError("DIDILocationProvider is not registered");
    }

    @After
    public void stop() {
        appProvider().stop();
    }

    @Test
    public void aFixOfAndroidsLocationManagerIsAnsweredByTheLookupsProvider() {
        LocationProvider provider = appProvider();
        provider.setUpdateInterval(1000L);

        feed(LocationManager.GPS_PROVIDER, 30.25, 120.16, 5f);

        assertEquals(30.25, provider.getLat(), 1e-9);
        assertEquals(120.16, provider.getLng(), 1e-9);
    }

    @Test
    public void aLessAccurateNetworkFixDoesNotReplaceAFreshGpsFix() {
        LocationProvider provider = appProvider();
        provider.setUpdateInterval(1000L);
        feed(LocationManager.GPS_PROVIDER, 30.25, 120.16, 5f);

        feed(LocationManager.NETWORK_PROVIDER, 30.30, 120.20, 40f);

        assertEquals(30.25, provider.getLat(), 1e-9);
    }

    @Test
    public void aFixAtZeroZeroIsNotTaken() {
        LocationProvider provider = appProvider();
        provider.setUpdateInterval(1000L);
        feed(LocationManager.GPS_PROVIDER, 30.25, 120.16, 5f);

        feed(LocationManager.GPS_PROVIDER, 0, 0, 5f);

        assertEquals(120.16, provider.getLng(), 1e-9);
    }
}
