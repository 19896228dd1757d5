/*
 * Checks the business helper against Robolectric's shadow location, Wi-Fi and broadcast services.
 * It covers the latest fix and the Wi-Fi JSON after a manager session, the time windows over
 * stored fixes, async Wi-Fi lists that wait for the scan broadcast, and the location switch
 * callbacks. The helper, LocationStorage, ThreadDispatcher and the manager are all reached through
 * getInstance. For that reason each test sets up the state it reads itself: init, storage writes
 * or the switch flag. Work posted to the main looper or to the dispatcher's worker looper runs
 * only when the test idles that looper.
 */
package com.didichuxing.bigdata.dp.locsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;

import com.didichuxing.bigdata.dp.locsdk.impl.v3.LocationStorage;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.ThreadDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DIDILocBusinessHelperTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The manager starts the business helper, which answers from the session's fixes and the Wi-Fi scan. */
    @Test
    public void theHelperAnswersFromTheSessionsFixesAndTheScan() {
        ScanResult ap = new ScanResult();
        ap.BSSID = "aa:bb:cc:dd:ee:ff";
        ap.SSID = "depot";
        ap.level = -55;
        // ScanResult.timestamp counts microseconds since boot. elapsedRealtime in ms times 1000,
        // less 3,000,000 µs, dates the scan 3 s back. The idleFor of 2 s below adds 2 s more,
        // which gives the expected time_diff of 5000 ms.
        ap.timestamp = SystemClock.elapsedRealtime() * 1000 - 3000_000;
        shadowOf(app.getSystemService(WifiManager.class)).setScanResults(Collections.singletonList(ap));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        DIDILocationManager manager = DIDILocationManager.getInstance(app);
        DIDILocationUpdateOption option = manager.getUpdateOption();
        option.setModuleKey("test");
        DIDILocationListener listener = new DIDILocationListener() {
            public void onLocationChanged(DIDILocation location) {}
            public void onLocationError(int errCode, ErrInfo errInfo) {}
            public void onStatusUpdate(String name, int status, String desc) {}
        };
        manager.requestLocationUpdates(listener, option);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.25);
        fix.setLongitude(120.16);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(Looper.getMainLooper()).idle(); // the request is posted to the main thread
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
        // Advancing the clock by 2 s lets the simulated fix through and runs the posted work;
        // these 2 s also become part of time_diff.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        DIDILocBusinessHelper helper = DIDILocBusinessHelper.getInstance();
        // The 30.25 fix is about 2 s old here, so it lies inside the window of 10 given to
        // getLatestLocation.
        assertEquals(30.25, helper.getLatestLocation(10).getLatitude(), 1e-9);
        // connect is false because the test sets no Wi-Fi connection, only a scan result.
        assertEquals("[{\"bssid\":\"aa:bb:cc:dd:ee:ff\",\"ssid\":\"depot\",\"level\":-55,\"time_diff\":5000,\"connect\":false}]",
                helper.getWifiInfoJson());
        // Removing the listener keeps the getInstance manager from holding this listener into
        // later tests.
        manager.removeLocationUpdateListener(listener);
    }

    /** A fix older than the window falls out of getLocations but stays among the cached ones. */
    @Test
    public void olderFixesFallOutOfTheWindow() {
        DIDILocBusinessHelper helper = DIDILocBusinessHelper.getInstance();
        // init is called directly because no manager session starts the helper in this test.
        helper.init(app);
        DIDILocation old = new DIDILocation();
        old.localTime = System.currentTimeMillis() - 60_000;
        DIDILocation now = new DIDILocation();
        now.localTime = System.currentTimeMillis();
        // The stored fixes go in oldest first. old is 60,000 ms before now, so it is outside the
        // window of 10 given to getLocations and inside the 120 given to getCachedLocations, which
        // is what the two asserts check.
        LocationStorage.getInstance().setLastLocation(old);
        LocationStorage.getInstance().setLastLocation(now);

        List<DIDILocation> recent = helper.getLocations(10);
        assertTrue(recent.contains(now) && !recent.contains(old));
        assertTrue(helper.getCachedLocations(120).containsAll(Arrays.asList(old, now)));
    }

    /** An async request waits for the scan broadcast; within two minutes of it the next one is answered from that scan. */
    @Test
    public void anAsyncRequestWaitsForTheScanThenUsesItForTwoMinutes() {
        ScanResult ap = new ScanResult();
        ap.BSSID = "aa:bb:cc:dd:ee:01";
        shadowOf(app.getSystemService(WifiManager.class)).setScanResults(Collections.singletonList(ap));
        DIDILocBusinessHelper helper = DIDILocBusinessHelper.getInstance();
        helper.init(app);
        List<Integer> sizes = new ArrayList<>();

        // No scan broadcast has come yet, so after the worker runs, the callback has still not
        // fired and sizes stays empty.
        helper.getCurrentWifiListAsync(app, aps -> sizes.add(aps.size()));
        idleWorker();
        assertEquals(0, sizes.size());
        // The scan-results broadcast is delivered on the main looper, and the worker then answers
        // the waiting request with the one shadow AP.
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        idleWorker();
        assertEquals(Collections.singletonList(1), sizes);

        // Within two minutes of that broadcast, the second request is answered from the same scan
        // without another broadcast, so sizes grows to 2.
        helper.getCurrentWifiListAsync(app, aps -> sizes.add(aps.size()));
        idleWorker();
        assertEquals(2, sizes.size());
    }

    /**
     * Runs the tasks queued on ThreadDispatcher's handler looper, where the helper's async Wi-Fi
     * work is answered.
     */
    private static void idleWorker() {
        shadowOf(ThreadDispatcher.getInstance().getHandler().getLooper()).idle();
    }

    /** The manager's switch receiver tells the callbacks of changes only; the state starts as off. */
    @Test
    public void theSwitchCallbacksHearOnlyChanges() {
        // The manager is only created here, so that its switch receiver exists; the instance is
        // not used.
        DIDILocationManager.getInstance(app);
        DIDILocBusinessHelper.getInstance().locationSwitchOff = true; // as the process starts
        List<Boolean> states = new ArrayList<>();
        DIDILocBusinessHelper.getInstance().addLocationSwitchOffCallback(states::add);
        LocationManager locationManager = app.getSystemService(LocationManager.class);

        // Trace from off = true: disabling leaves it off, so there is no callback. Enabling turns
        // it to false, which is one callback. The PROVIDERS_CHANGED broadcast finds no change, so
        // there is no callback. The result is [false].
        shadowOf(locationManager).setLocationEnabled(false);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(locationManager).setLocationEnabled(true);
        shadowOf(Looper.getMainLooper()).idle();
        app.sendBroadcast(new Intent("android.location.PROVIDERS_CHANGED"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Collections.singletonList(false), states);
    }
}
