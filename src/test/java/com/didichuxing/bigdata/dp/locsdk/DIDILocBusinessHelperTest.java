package com.didichuxing.bigdata.dp.locsdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import com.didichuxing.bigdata.dp.locsdk.impl.v3.LocationStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class DIDILocBusinessHelperTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** After init the helper answers from the scans and the fixes handed out; older fixes fall out of the window. */
    @Test
    public void theHelperAnswersFromTheScanAndTheFixesHandedOut() {
        ScanResult ap = new ScanResult();
        ap.BSSID = "aa:bb:cc:dd:ee:ff";
        ap.SSID = "depot";
        ap.level = -55;
        ap.timestamp = android.os.SystemClock.elapsedRealtime() * 1000 - 3000_000;
        shadowOf(app.getSystemService(WifiManager.class)).setScanResults(Collections.singletonList(ap));
        DIDILocBusinessHelper helper = DIDILocBusinessHelper.getInstance();
        helper.init(app);

        assertEquals("[{\"bssid\":\"aa:bb:cc:dd:ee:ff\",\"ssid\":\"depot\",\"level\":-55,\"time_diff\":3000,\"connect\":false}]",
                helper.getWifiInfoJson());

        DIDILocation old = new DIDILocation();
        old.localTime = System.currentTimeMillis() - 60_000;
        DIDILocation now = new DIDILocation();
        now.localTime = System.currentTimeMillis();
        LocationStorage.getInstance().setLastLocation(old);
        LocationStorage.getInstance().setLastLocation(now);
        assertEquals(Collections.singletonList(now), helper.getLocations(10));
        assertEquals(2, helper.getCachedLocations(120).size());
    }
}
