/*
 * Tests the city-id lookup against a local MockWebServer, with the HTTP helper pointed at it and
 * the location and CityIdUtil singletons cleared before each test. The first test follows the
 * whole path: an activity start, a simulated GPS fix through the shadow LocationManager, a
 * dGetCityInfo request the server records, and a poll until both the provider and CityIdUtil hold
 * the answer. The second calls requestCityId directly and checks that an answer with city id "0"
 * counts as a failure and leaves locating on.
 */
package com.didi.sdk.foundation.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.didi.sdk.business.api.CityIdApi;
import com.didi.sdk.business.api.LocationProvider;
import com.peltelin.driver.app.AppHostConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.net.InetAddress;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class CityIdUtilTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        // Port 0 makes the system pick a free port on loopback, and server.url carries that port
        // from then on.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // Must run before any request, because the host config decides where the city request is
        // sent.
        http.HttpHelper.setHostConfig(new AppHostConfig(server.url("/").toString()));
        // Both statics are cleared so neither a running session nor a resolved city carries over;
        // without this the second test could see "5" left by the first.
        com.didichuxing.bigdata.dp.locsdk.DIDILocationManager.sInstance = null;
        CityIdUtil.instance = null;
    }

    @After
    public void tearDown() throws Exception {
        // Stops the provider's location session so it cannot deliver fixes into the next test.
        LocationProvider.getInstance().stop();
        server.shutdown();
    }

    @Test
    public void aScreenStartLocatesTheCityOfTheNextFixAndTheLocationProviderGivesItsId() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"data\":{\"city_id\":\"5\",\"city_name\":\"Hangzhou\"}}"));
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationProvider provider = LocationProvider.getInstance();
        // Before any fix the id is the empty string, not null.
        assertEquals("", provider.getCityId());

        Robolectric.buildActivity(Activity.class).setup();
        Location fix = new Location("gps");
        fix.setLatitude(30.25);
        fix.setLongitude(120.16);
        // Stamps the fix with the current elapsed realtime, so its age is zero when it is
        // delivered.
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        Shadows.shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
        // Runs the queued main-looper tasks, which is where the simulated fix reaches its
        // listeners.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // Waits at most 5 seconds; on timeout takeRequest gives null and the next line throws
        // instead of asserting.
        RecordedRequest sent = server.takeRequest(5, TimeUnit.SECONDS);
        assertTrue(sent.getPath(), sent.getPath().contains("dGetCityInfo") && sent.getPath().contains("lat=30.25"));
        long end = System.currentTimeMillis() + 5000;
        // The answer is handled asynchronously, so this polls every 20 ms for up to 5 s, idling
        // the main looper each round, until both the id and the name are set.
        while ((provider.getCityId().isEmpty() || CityIdUtil.getInstance().getCityName().isEmpty()) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("5", provider.getCityId());
        assertEquals("Hangzhou", CityIdUtil.getInstance().getCityName());
    }

    @Test
    public void anAnswerWithoutACityFailsTheRequestAndLeavesTheNextFixToTryAgain() throws Exception {
        // errno 0 with city_id "0": a well-formed answer that names no city.
        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"data\":{\"city_id\":\"0\"}}"));
        // A one-element array lets the anonymous callback set a flag that the test thread reads.
        boolean[] failed = {false};
        CityIdUtil.getInstance().requestCityId(new CityIdApi.Callback() {
            public void onSuccess(String cityId) {
            }

            public void onFailure() {
                failed[0] = true;
            }
        });
        long end = System.currentTimeMillis() + 5000;
        while (!failed[0] && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        // locating still true is what lets the next fix start another request.
        assertTrue(failed[0] && CityIdUtil.getInstance().locating);
        // Nothing was stored from the failed answer, so the resolved id stays empty.
        assertEquals("", CityIdUtil.getInstance().resolveCityId());
    }
}
