/*
 * Opens a recorded order through the serving API against a local server, shows it in
 * OrderServingActivity and cancels it twice: the server refuses the first cancel and accepts the
 * second. After each cancel the test checks the cached order, the page and the local order-state
 * broadcasts. It also checks that audio recording stops only after the accepted cancel and that a
 * trip-record upload follows.
 */
package com.peltelin.driver.order_serving.cancel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordService;
import com.didichuxing.apollo.sdk.Apollo;
import com.peltelin.driver.app.AppHostConfig;
import com.peltelin.driver.app.third.audiorecorder.AudioRecordServingCacheManager;
import com.peltelin.driver.order_serving.OrderServingActivity;
import com.peltelin.driver.order_serving.StatusBroadcaster;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The driver cancels a served, recorded order through the serving api: a refused cancel changes nothing, an accepted one ends the order. */
@RunWith(RobolectricTestRunner.class)
public class DriverCancelTest {

    @Test
    public void anAcceptedCancelClosesTheServingPageTellsStateSevenAndEndsTheRecording() throws Exception {
        AtomicInteger cancels = new AtomicInteger();
        MockWebServer server = new MockWebServer();
        // Order detail returns c1 in status 1 with a record flag; the first dCancelOrder gets a
        // nonzero errno and any later one errno 0. The && is reached only for cancel paths, so
        // cancels counts cancel requests alone; every other path gets errno 0.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                return new MockResponse().setBody(path.contains("dGetOrderDetail")
                        ? "{\"errno\":0,\"data\":{\"mOrderId\":\"c1\",\"mStatus\":1,\"travelId\":\"t2\",\"mRecordInfo\":{\"flag\":1}}}"
                        : path.contains("dCancelOrder") && cancels.incrementAndGet() == 1 ? "{\"errno\":3003}" : "{\"errno\":0}");
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        http.HttpHelper.setHostConfig(new AppHostConfig(server.url("/").toString()));
        // The trip-record toggle is set on before the order is opened; the wait below expects
        // recording to have started.
        Apollo.update("{\"toggles\":[{\"name\":\"hh_driver_trip_record\",\"allow\":1}]}");
        ug.ServingApiFactory.getInstance().getApi().getRouter().openWithCallback("c1", false, null);
        // Opening is asynchronous, so both the recording and the cached order must be present
        // before the page is built.
        waitFor(() -> AudioRecordService.getInstance().isRecording() && OrderCache.getInstance().getOrder("c1") != null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderServingActivity.class).putExtra("params_oid", "c1");
        ActivityController<OrderServingActivity> screen = Robolectric.buildActivity(OrderServingActivity.class, intent).setup();
        List<String> states = new ArrayList<>();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                states.add(intent.getStringExtra(StatusBroadcaster.EXTRA_ORDER_ID) + ":" + intent.getIntExtra(StatusBroadcaster.EXTRA_ORDER_STATE, 0));
            }
        }, new IntentFilter(StatusBroadcaster.ACTION_DRIVER_ORDER_STATE_CHANGED));

        ug.ServingApiFactory.getInstance().getApi().cancelOrder("c1"); // refused
        waitFor(() -> cancels.get() == 1);
        // One second of fake time lets any reaction to the refusal run before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull(OrderCache.getInstance().getOrder("c1"));
        assertFalse(screen.get().isFinishing());
        // The refusal leaves everything as it was: order cached, page open, no state broadcast,
        // still recording.
        assertTrue(states.isEmpty());
        assertTrue(AudioRecordService.getInstance().isRecording());

        ug.ServingApiFactory.getInstance().getApi().cancelOrder("c1"); // accepted
        // The accepted cancel removes the order from the cache; 20 s of fake time then lets the
        // steps that follow it run.
        waitFor(() -> OrderCache.getInstance().getOrder("c1") == null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        // Read before the two recorder calls below, so they cannot change what is asserted.
        boolean recording = AudioRecordService.getInstance().isRecording();
        AudioRecordServingCacheManager.INSTANCE.clearTotalRecordCache();
        AudioRecordServingCacheManager.INSTANCE.startRecord("type_order_status_change");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.get().isFinishing());
        assertEquals(Set.of("c1:7"), new HashSet<>(states)); // each test's app adds a StatusBroadcaster to the process-wide manager
        assertFalse(recording);
        RecordedRequest upload = null; // the first upload, however late it comes
        // Each take waits up to 10 s for the next request; the loop stops at the first trip-record
        // upload, or at a timeout that leaves upload null.
        for (RecordedRequest r; upload == null && (r = server.takeRequest(10, TimeUnit.SECONDS)) != null; ) {
            upload = r.getPath().endsWith("/dTripRecordUpload") ? r : null;
        }
        assertTrue(upload != null && upload.getBody().readUtf8().contains("c1"));
        screen.pause().stop().destroy();
        server.shutdown();
    }

    /**
     * Sleeps 10 ms and runs due main-looper tasks up to 300 times, about 3 s; it returns without
     * failing and leaves the checking to the assertions after each call.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
