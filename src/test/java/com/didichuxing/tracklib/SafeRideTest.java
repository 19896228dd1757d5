/*
 * Robolectric tests that drive the SecurityTracker singleton with the safe-ride toggle on,
 * simulate a phone call through the shadowed TelephonyManager and AudioManager, and read back what
 * was queued in the request database. Each test must call startDriving first. It points the HTTP
 * host at a server that answers 503, so reports stay in the queue. It also sets the user, switches
 * the toggle on through Apollo, initialises and starts the tracker, and feeds a steady drive. The
 * @After hook shuts down the server that startDriving created.
 */
package com.didichuxing.tracklib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.telephony.TelephonyManager;

import com.didi.sdk.business.api.UserInfoApi;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.tracklib.cache.database.Request;
import com.didichuxing.tracklib.model.Location;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.List;

import okhttp3.mockwebserver.MockWebServer;

import r40.AppTrackerContext;
import rennetix.RenneTixTracker;

/** Calls while driving: with the safe-ride toggle on, a call during a valid drive and the speeding fixes are queued. */
@RunWith(RobolectricTestRunner.class)
public class SafeRideTest {
    private MockWebServer host;

    @After
    public void shutDown() throws Exception {
        host.shutdown();
    }

    /** Starts the tracker with the safe-ride toggle on and drives five fixes; gives the first fix's time. */
    private long startDriving(Application app) throws Exception {
        host = SecurityTrackerTest.unavailableHost();
        UserInfoApi.getInstance().setUser("d-8", "13800000000", "tok");
        // The toggle is written before init and start, so the tracker is already set up with safe
        // ride enabled when the first fix arrives.
        Apollo.update("{\"toggles\": [{\"name\": \"tracks_safe_ride_toggle\", \"allow\": 1}]}");
        SecurityTracker.getInstance().init(app, new AppTrackerContext(), null);
        SecurityTracker.getInstance().start(2);
        long t = System.currentTimeMillis();
        for (int i = 0; i < 5; i++) {
            // The fixes come one second apart (t to t+4000), each 0.0001 degrees further east, and
            // each carries speed 10. The 36 km/h below is 10 × 3.6.
            SecurityTracker.getInstance().onLocationChanged(new Location(30.0, 120.0 + i * 0.0001, 10, 90, 5, t + i * 1000L));
        }
        // Looper time has to be advanced explicitly. Without it the analysis pass never runs, and
        // no drive exists for the call to fall into.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS); // one analysis pass: 36 km/h is a valid drive, over 30 km/h
        return t;
    }

    @Test
    public void aCallWhileDrivingAndSpeedingAreQueued() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        long t = startDriving(app);

        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // The call starts before the sixth fix at t+6000, whose speed is 12 (43.2 km/h, above the
        // 30 km/h mark). So the tracker sees a call during a valid, speeding drive.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK, "10086");
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setMode(AudioManager.MODE_IN_CALL);
        SecurityTracker.getInstance().onLocationChanged(new Location(30.0, 120.001, 12, 90, 5, t + 6000));
        // The call state goes back to idle only after that fix. The 300 s of looper time that
        // follows runs the upload pass, which fails against the 503 host and leaves the rows
        // queued.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        ShadowLooper.idleMainLooper(300, TimeUnit.SECONDS); // the upload pass

        List<Request> queued = SecurityTrackerTest.awaitRequests(2);
        RenneTixTracker.getInstance().stop();
        // The test expects exactly two rows. The first is ride_call, carrying the driver id set in
        // startDriving. The second is ride_over_speed.
        assertEquals(2, queued.size());
        assertTrue(queued.get(0).json, queued.get(0).json.contains("\"type\":\"ride_call\"")
                && queued.get(0).json.contains("\"driver_id\":\"d-8\""));
        assertTrue(queued.get(1).json, queued.get(1).json.contains("\"type\":\"ride_over_speed\""));
    }

    @Test
    public void aCallWhoseEndAFixSeesFirstIsStillQueued() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        long t = startDriving(app);

        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK, "10086");
        audio.setMode(AudioManager.MODE_IN_CALL);
        SecurityTracker.getInstance().onLocationChanged(new Location(30.0, 120.001, 12, 90, 5, t + 6000));
        // The audio mode drops to normal before the idle call state is reported. So the fix at
        // t+7000 observes the hang-up first, and the call must still be queued as ride_call.
        audio.setMode(AudioManager.MODE_NORMAL); // hung up: the next fix sees it before the idle call state comes
        SecurityTracker.getInstance().onLocationChanged(new Location(30.0, 120.002, 12, 90, 5, t + 7000));
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        ShadowLooper.idleMainLooper(300, TimeUnit.SECONDS);

        List<Request> queued = SecurityTrackerTest.awaitRequests(2);
        RenneTixTracker.getInstance().stop();
        assertEquals(2, queued.size());
        assertTrue(queued.get(0).json, queued.get(0).json.contains("\"type\":\"ride_call\""));
    }
}
