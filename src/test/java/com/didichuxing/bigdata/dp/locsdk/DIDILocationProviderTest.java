/*
 * Checks the app's LocationProvider as the lookup finds it. A GPS fix from the shadow
 * LocationManager must reach it and be stamped in LocationStorage, a less accurate network answer
 * must not replace a fresh GPS fix, and a fix at 0,0 must be ignored. feed posts and delivers one
 * fix per call. The @After method stops the provider after each test so its updates do not carry
 * into the next one. The network test points the HTTP host at a local mock server and steps the
 * main and worker loopers by hand so that the request is made and answered.
 */
package com.didichuxing.bigdata.dp.locsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import org.robolectric.RuntimeEnvironment;

import com.didi.sdk.business.api.LocationProvider;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.LocationStorage;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.ThreadDispatcher;
import com.peltelin.driver.app.AppHostConfig;

import java.net.InetAddress;
import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(RobolectricTestRunner.class)
public class DIDILocationProviderTest {
    /**
     * The extras key the GPS path stamps on a fix; its presence proves the fix passed that path
     * and did not come from elsewhere.
     */
    private static final String RECV_GPS_TICK = "com.didichuxing.bigdata.dp.locsdk.EXTRA_KEY_RECV_GPS_TICK";

    /**
     * The shadow of the application's LocationManager, used by feed to inject fixes.
     */
    private final ShadowLocationManager locationManager = shadowOf(
            RuntimeEnvironment.getApplication().getSystemService(LocationManager.class));

    /**
     * Idles the main looper, injects the fix, then idles again. No clock time is advanced, unlike
     * the feed helpers of the other tests.
     */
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
        // Loops over every registered provider because the first one listed may not be the app's.
        for (LocationProvider provider : spi.ServiceLoader.load(LocationProvider.class)) {
            if (provider instanceof DIDILocationProvider) {
                return provider;
            }
        }
        throw new AssertionError("DIDILocationProvider is not registered");
    }

    @After
    public void stop() {
        // Stops locating after every test so one test's session does not feed the next.
        appProvider().stop();
    }

    @Test
    public void aFixOfAndroidsLocationManagerIsAnsweredByTheLookupsProvider() {
        LocationProvider provider = appProvider();
        provider.setUpdateInterval(1000L);

        feed(LocationManager.GPS_PROVIDER, 30.25, 120.16, 5f);

        assertEquals(30.25, provider.getLat(), 1e-9);
        assertEquals(120.16, provider.getLng(), 1e-9);
        // it came through GpsManager and the GPS/FLP unifier, which stamp the receive tick
        assertTrue(LocationStorage.getInstance().getLastLocation().getExtras().containsKey(RECV_GPS_TICK));
    }

    /** The network fix is the NLP server's answer for the Wi-Fi scan (DIDINLPManager). */
    @Test
    public void aLessAccurateNetworkFixDoesNotReplaceAFreshGpsFix() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ScanResult ap = new ScanResult();
        ap.BSSID = "aa:bb:cc:dd:ee:ff";
        shadowOf(app.getSystemService(WifiManager.class)).setScanResults(Collections.singletonList(ap));
        MockWebServer server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // Sends the NLP request to the local mock server instead of a real host.
        http.HttpHelper.setHostConfig(new AppHostConfig(server.url("/").toString()));
        // The server answers 30.30 with accuracy 40, much coarser than the 5 m GPS fix fed just
        // below.
        server.enqueue(new MockResponse().setBody("{\"locations\":[{\"lat\":30.30,\"lng\":120.20,\"accuracy\":40,\"confidence\":0.9}]}"));
        LocationProvider provider = appProvider();
        provider.setUpdateInterval(1000L);
        feed(LocationManager.GPS_PROVIDER, 30.25, 120.16, 5f);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)); // the network request is posted 5 ms on
        // The worker looper sends the network request; the main looper then delivers the answer.
        shadowOf(ThreadDispatcher.getInstance().getHandler().getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
        // Waits up to 1 s for the recorded request before shutting the server down; the request
        // body must carry the scanned BSSID.
        RecordedRequest request = server.takeRequest(1, TimeUnit.SECONDS);
        server.shutdown();

        assertTrue(request.getBody().readUtf8().contains("aa:bb:cc:dd:ee:ff"));
        // The GPS latitude 30.25 is kept, not the network's 30.30.
        assertEquals(30.25, provider.getLat(), 1e-9);
    }

    @Test
    public void aFixAtZeroZeroIsNotTaken() {
        LocationProvider provider = appProvider();
        provider.setUpdateInterval(1000L);
        feed(LocationManager.GPS_PROVIDER, 30.25, 120.16, 5f);

        // The 0,0 fix is dropped, so the longitude stays at the earlier 120.16.
        feed(LocationManager.GPS_PROVIDER, 0, 0, 5f);

        assertEquals(120.16, provider.getLng(), 1e-9);
    }
}
