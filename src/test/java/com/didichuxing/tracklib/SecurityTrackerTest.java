/*
 * Robolectric tests of the security tracker's checkers and its request queue. goOnline or
 * unavailableHost points HttpHelper at a local MockWebServer; the tests then feed Location fixes
 * into SecurityTracker, and awaitRequests reads the queued Request rows back from DatabaseManager
 * while pumping the main looper. awaitRequests is static and is also used by the other tracker
 * tests. The @After hook takes the driver offline, stops location reporting and shuts down
 * whichever server was set, so no online state carries into the next test.
 */
package com.didichuxing.tracklib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider;
import com.didichuxing.tracklib.cache.database.Request;
import com.didichuxing.tracklib.model.Location;
import com.kuaidadi.wanxiang.jolt.bean.DrivingWarnData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import n40.DatabaseManager;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import warnutil.GeoEncoder;

/** The risk tracker the app start sets up: its checkers queue what they find in the security request queue. */
@RunWith(RobolectricTestRunner.class)
public class SecurityTrackerTest {
    private MockWebServer server;

    @After
    public void goOffline() throws Exception {
        OnlineStateBusinessService.getInstance().setOffline();
        com.didi.sdk.business.core.locationreport.api.LocationReportBusinessService.getInstance().stopReporting();
        if (server != null) server.shutdown();
    }

    /** The driver taps to go online; the server (on the host setting) answers the gateway's posts with these codes, then 503. */
    private List<String> goOnline(int... gatewayAnswers) throws Exception {
        // The scene is reset so that a scene left by an earlier test in the same JVM does not
        // change what happens on going online.
        TrackManager.getInstance().setScene(0); // a fresh process: no scene yet
        // A thread-safe list is used because the dispatcher appends from MockWebServer's threads
        // while the test thread reads it.
        List<String> posted = new java.util.concurrent.CopyOnWriteArrayList<>();
        server = new MockWebServer();
        server.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                // Requests outside /gateway get an errno 0 body and are not recorded, so only
                // gateway posts consume the given answers.
                if (!r.getPath().startsWith("/gateway")) return new MockResponse().setBody("{\"errno\":0}");
                posted.add(r.getPath() + " " + r.getBody().readUtf8());
                // Post n gets gatewayAnswers[n-1] while answers remain. For example, with (200,
                // 500) the first post gets 200, the second 500, and the third onward 503. With no
                // answers, every gateway post gets 503.
                return new MockResponse().setResponseCode(posted.size() <= gatewayAnswers.length ? gatewayAnswers[posted.size() - 1] : 503);
            }
        });
        // Port 0 lets the OS pick a free port, and server.url then yields the real address for the
        // host config.
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        http.HttpHelper.setHostConfig(new com.peltelin.driver.app.AppHostConfig(server.url("/").toString()));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        OnlineStateBusinessService.getInstance().startOff();
        // startOff completes asynchronously, so the test polls until isOnline turns true.
        awaitMain(() -> OnlineStateBusinessService.getInstance().isOnline());
        return posted;
    }

    /** Points the app's host at a server answering 503: reports stay queued whatever listens on the host setting's port. */
    public static MockWebServer unavailableHost() throws Exception {
        // Fail-fast makes every request get the same 503 without enqueuing responses, however many
        // requests the app sends.
        MockWebServer unavailable = new MockWebServer();
        ((okhttp3.mockwebserver.QueueDispatcher) unavailable.getDispatcher()).setFailFast(new MockResponse().setResponseCode(503));
        unavailable.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        http.HttpHelper.setHostConfig(new com.peltelin.driver.app.AppHostConfig(unavailable.url("/").toString()));
        return unavailable;
    }

    /**
     * The wait runs up to 300 rounds of 10 ms sleep plus a main-looper idle, about 3 s. It returns
     * silently on timeout, so the caller's assertions must catch a condition that never held.
     */
    private static void awaitMain(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    private static void accelerate(long t) {
        // Speed climbs 3 m/s each second from 8 to 17 and then holds, at a fixed point. This is
        // the ramp that suddenAccelerationIsQueuedAsARisk expects to be reported as ACCELERATION.
        float[] speeds = {8, 11, 14, 17, 17};
        for (int i = 0; i < speeds.length; i++) {
            SecurityTracker.getInstance().onLocationChanged(new Location(30.0, 120.0, speeds[i], 0, 5, t + i * 1000L));
        }
    }

    @Test
    public void theTrackerChecksWhileTheDriverIsOnlineAndStopsOffline() throws Exception {
        goOnline();
        // The fixes are back-dated 5 s, so the last one lands about one second before now.
        accelerate(System.currentTimeMillis() - 5000);
        List<Request> queued = awaitRequests(1);
        assertEquals(1, queued.size());

        OnlineStateBusinessService.getInstance().endOff(OnlineStateBusinessServiceProvider.EndOffParams.createDefault());
        awaitMain(() -> !OnlineStateBusinessService.getInstance().isOnline());
        // A second ramp after going offline must add nothing. awaitRequests(2) gives up after its
        // rounds and still returns the single earlier row.
        accelerate(System.currentTimeMillis());
        Thread.sleep(300);
        assertEquals(1, awaitRequests(2).size());
    }

    @Test
    public void theSensorModelOfItsToggleReportsASuddenBrake() throws Exception {
        com.didichuxing.apollo.sdk.Apollo.update("{\"toggles\":[{\"name\":\"tracks_sensor_model_config\",\"allow\":1}]}");
        goOnline();
        long t = System.currentTimeMillis() - 10000;
        // Speed is 20 for i 0 to 4, then 16, 12, 8 and 4. That is a 4 m/s drop every second for
        // the last five fixes.
        for (int i = 0; i < 10; i++) { // 20 m/s, then braking at 4 m/s²
            SecurityTracker.getInstance().onLocationChanged(new Location(30.0, 120.0, 20 - 4 * Math.max(0, i - 4), 0, 5, t + i * 1000L));
        }
        List<Request> queued = awaitRequests(1);
        assertTrue(queued.get(0).json, queued.get(0).json.contains("\"type\":\"DECELERATION\""));
    }

    @Test
    public void queuedReportsAreSentWhenTheDriverGoesOnlineAndLeaveTheQueueOnceAnswered() throws Exception {
        // Two rows are queued before going online. The gateway answers the first post with 200 and
        // the second with 500, so row a should leave the queue and row b should stay.
        DatabaseManager.getInstance().insertRequest(new Request("a", 1, "{\"type\":\"ACCELERATION\"}"));
        DatabaseManager.getInstance().insertRequest(new Request("b", 1, "{\"type\":\"warn\"}"));
        List<String> posted = goOnline(200, 500);

        awaitMain(() -> posted.size() == 2);
        assertTrue(posted.toString(), posted.get(0).equals("/gateway?api=pf.dss.uploadRiskInfo {\"type\":\"ACCELERATION\"}")
                && posted.get(1).startsWith("/gateway?api=pf.dss.uploadRiskInfo "));
        // The pause gives the queue time to apply the answers before it is read again.
        Thread.sleep(200);
        List<Request> left = awaitRequests(2);
        assertEquals(1, left.size());
        assertEquals("b", left.get(0).requestId);
    }

    @Test
    public void suddenAccelerationIsQueuedAsARisk() throws Exception {
        server = unavailableHost();
        SecurityTracker.getInstance().start(2);
        accelerate(System.currentTimeMillis() - 5000);

        List<Request> queued = awaitRequests(1);
        assertTrue(queued.get(0).json, queued.get(0).json.contains("\"type\":\"ACCELERATION\""));
    }

    @Test
    public void approachingARoadHazardWarnsOncePerHazard() throws Exception {
        server = unavailableHost();
        SecurityTracker.getInstance().start(1);
        double lat = 30.2741, lng = 120.1551;
        // The hazard is a precision-8 geohash. Its bounds are used as [minLat, maxLat, minLng,
        // maxLng], so cellLat is the cell's height.
        String hazard = GeoEncoder.encode(lat, lng, 8);
        double[] cell = GeoEncoder.decodeBounds(hazard);
        double cellLat = cell[1] - cell[0];
        // One hazard of type 7 is loaded for city 571; both values are checked in the queued json
        // as warn_type and city_id.
        SecurityTracker.getInstance().getJoltChecker().onDataUpdate(571, "v9",
                Map.of(hazard, Collections.singletonList(new DrivingWarnData(hazard, 7))));
        long t = System.currentTimeMillis();
        double centreLat = (cell[0] + cell[1]) / 2, centreLng = (cell[2] + cell[3]) / 2;
        // The fixes head south: first one cell height north of the centre, then at the centre two
        // seconds later, then just south of it. This gives the checker an approach followed by a
        // pass.
        SecurityTracker.getInstance().onLocationChanged(new Location(centreLat + cellLat, centreLng, 8, 180, 5, t));
        SecurityTracker.getInstance().onLocationChanged(new Location(centreLat, centreLng, 8, 180, 5, t + 2000));
        SecurityTracker.getInstance().onLocationChanged(new Location(centreLat - 0.00001, centreLng, 8, 180, 5, t + 3000));

        List<Request> queued = awaitRequests(1);
        // The second read after a pause confirms that passing the same hazard produced no second
        // row.
        Thread.sleep(200);
        queued = awaitRequests(1);
        assertEquals(1, queued.size());
        assertTrue(queued.get(0).json, queued.get(0).json.contains("\"geo\":\"" + hazard + "\"")
                && queued.get(0).json.contains("\"warn_type\":7") && queued.get(0).json.contains("\"city_id\":571"));
    }

    /**
     * Up to 100 rounds are tried. Each asks DatabaseManager for all rows through a callback and
     * pumps the main looper for up to 50 × 10 ms until the callback fires. The result is the last
     * list received, which may hold fewer than count rows, or be empty if no callback ever came,
     * so callers assert the size themselves.
     */
    static List<Request> awaitRequests(int count) throws InterruptedException {
        List<Request> got = new ArrayList<>();
        for (int i = 0; i < 100 && got.size() < count; i++) {
            AtomicReference<List<Request>> ref = new AtomicReference<>();
            DatabaseManager.getInstance().getAllRequests(ref::set);
            for (int j = 0; j < 50 && ref.get() == null; j++) {
                Thread.sleep(10);
                ShadowLooper.idleMainLooper();
            }
            got = ref.get() == null ? got : ref.get();
        }
        return got;
    }
}
