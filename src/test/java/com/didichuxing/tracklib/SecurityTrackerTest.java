package com.didichuxing.tracklib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.didichuxing.tracklib.cache.database.Request;
import com.didichuxing.tracklib.model.Location;
import com.kuaidadi.wanxiang.jolt.bean.DrivingWarnData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import n40.DatabaseManager;
import warnutil.GeoEncoder;

/** The risk tracker the app start sets up: its checkers queue what they find in the security request queue. */
@RunWith(RobolectricTestRunner.class)
public class SecurityTrackerTest {

    @Test
    public void suddenAccelerationIsQueuedAsARisk() throws Exception {
        SecurityTracker.getInstance().start(2);
        long t = System.currentTimeMillis() - 5000;
        float[] speeds = {8, 11, 14, 17, 17};
        for (int i = 0; i < speeds.length; i++) {
            SecurityTracker.getInstance().onLocationChanged(new Location(30.0, 120.0, speeds[i], 0, 5, t + i * 1000L));
        }

        List<Request> queued = awaitRequests(1);
        assertTrue(queued.get(0).json, queued.get(0).json.contains("\"type\":\"ACCELERATION\""));
    }

    @Test
    public void approachingARoadHazardWarnsOncePerHazard() throws Exception {
        SecurityTracker.getInstance().start(1);
        double lat = 30.2741, lng = 120.1551;
        String hazard = GeoEncoder.encode(lat, lng, 8);
        double[] cell = GeoEncoder.decodeBounds(hazard);
        double cellLat = cell[1] - cell[0];
        SecurityTracker.getInstance().getJoltChecker().onDataUpdate(571, "v9",
                Map.of(hazard, Collections.singletonList(new DrivingWarnData(hazard, 7))));
        long t = System.currentTimeMillis();
        double centreLat = (cell[0] + cell[1]) / 2, centreLng = (cell[2] + cell[3]) / 2;
        SecurityTracker.getInstance().onLocationChanged(new Location(centreLat + cellLat, centreLng, 8, 180, 5, t));
        SecurityTracker.getInstance().onLocationChanged(new Location(centreLat, centreLng, 8, 180, 5, t + 2000));
        SecurityTracker.getInstance().onLocationChanged(new Location(centreLat - 0.00001, centreLng, 8, 180, 5, t + 3000));

        List<Request> queued = awaitRequests(1);
        Thread.sleep(200);
        queued = awaitRequests(1);
        assertEquals(1, queued.size());
        assertTrue(queued.get(0).json, queued.get(0).json.contains("\"geo\":\"" + hazard + "\"")
                && queued.get(0).json.contains("\"warn_type\":7") && queued.get(0).json.contains("\"city_id\":571"));
    }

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
