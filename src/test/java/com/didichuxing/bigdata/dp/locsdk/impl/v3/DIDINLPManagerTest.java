/*
 * Checks that DIDINLPManager posts the Wi-Fi scan to the NLP server and returns the position with
 * the highest confidence as a Wi-Fi fix. The HTTP host is a local MockWebServer holding one canned
 * answer with two positions. The order of calls matters: start, then requestLocation, then idle
 * the main looper past the 5 ms delay, then idle the worker looper that sends the request, then
 * idle the main looper again to deliver the callback. The request body and the returned fix are
 * checked after stop and shutdown.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;
import com.peltelin.driver.app.AppHostConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class DIDINLPManagerTest {

    /** The Wi-Fi scan goes to the NLP server (the app's API host); its most confident position comes back as a Wi-Fi fix. */
    @Test
    public void aNetworkFixIsTheServersMostConfidentPositionForTheScan() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ScanResult ap = new ScanResult();
        ap.BSSID = "aa:bb:cc:dd:ee:ff";
        shadowOf(app.getSystemService(WifiManager.class)).setScanResults(Collections.singletonList(ap));
        MockWebServer server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // The HTTP helper's host is the mock server, so the NLP request goes there.
        http.HttpHelper.setHostConfig(new AppHostConfig(server.url("/").toString()));
        // Two positions: 30.1 with confidence 0.2 and 30.2 with confidence 0.9. Only the 0.9 one,
        // latitude 30.2, is expected back.
        server.enqueue(new MockResponse().setBody("{\"locations\":[{\"lat\":30.1,\"lng\":120.1,\"confidence\":0.2},"
                + "{\"lat\":30.2,\"lng\":120.2,\"confidence\":0.9}]}"));
        List<DIDILocation> got = new ArrayList<>();

        DIDINLPManager nlp = DIDINLPManager.getInstance(app);
        // start comes before requestLocation, and stop comes only after the callback has run.
        nlp.start();
        nlp.requestLocation(new DIDINLPManager.DIDINLPLocationCallback() {
            public void onSuccess(DIDILocation location) {
                got.add(location);
            }

            public void onFail(ErrInfo info) {
            }
        });
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10)); // the task is scheduled 5 ms on
        // The worker looper makes the HTTP call; the next main looper idle hands the result to the
        // callback.
        shadowOf(ThreadDispatcher.getInstance().getHandler().getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
        nlp.stop();
        server.shutdown();

        // The recorded request is still read after shutdown; its body must include the scanned
        // BSSID.
        assertTrue(server.takeRequest(1, java.util.concurrent.TimeUnit.SECONDS).getBody().readUtf8().contains("aa:bb:cc:dd:ee:ff"));
        assertEquals(30.2, got.get(0).getLatitude(), 1e-9);
        assertEquals(DIDILocation.SOURCE_NLP_WIFI, got.get(0).getSource());
    }
}
