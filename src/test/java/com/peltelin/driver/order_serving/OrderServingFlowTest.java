package com.peltelin.driver.order_serving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.peltelin.driver.app.HHDriverApplication;
import com.peltelin.driver.order_serving.serving.model.NOrderBeginChargeResponse;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.model.RecordInfo;
import com.peltelin.driver.order_serving.serving.statecontroller.impl.waitpassenger.BaseWaitPassengerState;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.serving.servingcontroller.impl.BaseServingController;
import com.peltelin.driver.order_serving.serving.util.ServingPreference;
import com.peltelin.driver.order_serving.serving.util.ServingUtil;

import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.didichuxing.map.maprouter.sdk.base.MapRouterView;
import com.peltelin.driver.app.AppHostConfig;
import com.peltelin.driver.order_serving.serving.GoPickFragment;
import com.peltelin.driver.order_serving.serving.util.FragmentUtil;
import com.peltelin.driver.order_serving.serving.viewcontroller.BaseViewController;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Serving an order on the serving screen: one state per order status, moving on step by step. */
@RunWith(RobolectricTestRunner.class)
public class OrderServingFlowTest {

    /**
     * The lookup keeps one provider for the process; an earlier test's app may have started it on
     * that app's location manager, so each test starts it afresh on its own app.
     */
    @org.junit.Before
    @After
    public void stopLocating() {
        com.didi.sdk.business.api.LocationProvider.getInstance().stop();
    }

    /** The host a test points the app at when no answer may act: every request gets 503. */
    private MockWebServer unavailableHost;

    @After
    public void tearDown() throws Exception {
        OrderCache.getInstance().setCurrentOrder(null);
        OrderCache.getInstance().clearOrders();
        ServingUtil.reset();
        if (unavailableHost != null) unavailableHost.shutdown();
    }

    @Test
    public void theServingScreenRunsTheOrderFromPickUpToSendOff() {
        NOrderInfo order = new NOrderInfo();
        order.mOrderId = "o1";
        order.mStatus = NOrderInfo.STATUS_PICK_UP;
        OrderCache.getInstance().addOrder(order);
        final List<Integer> broadcastStates = new ArrayList<>();
        LocalBroadcastManager.getInstance(HHDriverApplication.getInstance()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcastStates.add(intent.getIntExtra(StatusBroadcaster.EXTRA_ORDER_STATE, 0));
            }
        }, new IntentFilter(StatusBroadcaster.ACTION_DRIVER_ORDER_STATE_CHANGED));

        org.robolectric.Shadows.shadowOf(HHDriverApplication.getInstance()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        Intent intent = new Intent(HHDriverApplication.getInstance(), OrderServingActivity.class);
        intent.putExtra("params_oid", "o1");
        ActivityController<OrderServingActivity> screen = Robolectric.buildActivity(OrderServingActivity.class, intent).setup();
        OrderServingClient client = screen.get().servingClient;

        assertEquals(order, OrderCache.getInstance().getCurrentOrder());
        assertEquals(NOrderInfo.STATUS_PICK_UP, client.getServingState().getStatus());
        assertTrue(OrderServingClient.isServingActive());
        assertEquals("o1", OrderServingClient.getStoredOrderId());
        // the serving screen has the app's location provider locate through Android's GPS
        assertFalse(org.robolectric.Shadows.shadowOf((android.location.LocationManager) HHDriverApplication.getInstance()
                .getSystemService(android.content.Context.LOCATION_SERVICE)).getLocationRequests(android.location.LocationManager.GPS_PROVIDER).isEmpty());

        BaseServingController controller = (BaseServingController) client.servingController;
        controller.goNextState(null);
        assertEquals(NOrderInfo.STATUS_WAIT_PASSENGER, client.getServingState().getStatus());
        assertEquals(NOrderInfo.STATUS_WAIT_PASSENGER, order.getOrderStatus());

        ServingUtil.broadcastOrderInfo(order);
        shadowOf(Looper.getMainLooper()).idle();
        // the app registers its receivers at start; each test's app adds one to the process-wide manager
        assertFalse(broadcastStates.isEmpty());
        for (int state : broadcastStates) {
            assertEquals(NOrderInfo.STATUS_WAIT_PASSENGER, state);
        }

        controller.goNextState(null);
        assertEquals(NOrderInfo.STATUS_SEND_OFF, client.getServingState().getStatus());

        controller.goNextState(null);
        assertTrue(screen.get().isFinishing());
        screen.pause().stop().destroy();
        assertEquals(null, client.getServingState());
    }

    @Test
    public void whenTheLastOrderEndsTheRegularLocatingAndReportingComeBack() {
        org.robolectric.Shadows.shadowOf(HHDriverApplication.getInstance()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        java.util.concurrent.atomic.AtomicInteger reports = new java.util.concurrent.atomic.AtomicInteger();
        com.didi.sdk.business.core.locationreport.api.interfaces.IReportListener listener = reports::incrementAndGet;
        com.didi.sdk.business.core.locationreport.api.LocationReportBusinessService report =
                com.didi.sdk.business.core.locationreport.api.LocationReportBusinessService.getInstance();
        report.addListener(listener);
        ServingUtil.startServing(null);
        ServingUtil.clearServingIfEmpty(); // no current order is left
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(3100));
        report.removeListener(listener);
        report.stopReporting();
        assertEquals(3000L, com.didichuxing.bigdata.dp.locsdk.impl.v3.DIDINLPManager.getInstance(HHDriverApplication.getInstance()).updateInterval);
        assertTrue(reports.get() > 0);
    }

    @Test
    public void theBeginChargeAnswerActsOnTheOrderItWasAskedFor() throws Exception {
        // the page's resume sends dBeginCharge: no answer to it may move the state before the test's own answers
        unavailableHost = com.didichuxing.tracklib.SecurityTrackerTest.unavailableHost();
        NOrderInfo order = new NOrderInfo();
        order.mOrderId = "o2";
        order.mStatus = NOrderInfo.STATUS_WAIT_PASSENGER;
        OrderCache.getInstance().addOrder(order);
        OrderCache.getInstance().setCurrentOrder(order);
        ActivityController<OrderServingActivity> screen = Robolectric.buildActivity(OrderServingActivity.class,
                new Intent(HHDriverApplication.getInstance(), OrderServingActivity.class)).setup();
        OrderServingClient client = screen.get().servingClient;
        BaseWaitPassengerState waiting = (BaseWaitPassengerState) client.getServingState();

        NOrderBeginChargeResponse charged = new NOrderBeginChargeResponse();
        charged.data = new NOrderBeginChargeResponse.Data();
        charged.data.recordInfo = new RecordInfo(1);
        waiting.createChargeListener("o2").onReceiveResponse("", charged);

        assertTrue(order.isRecordValid());
        assertEquals(NOrderInfo.STATUS_SEND_OFF, client.getServingState().getStatus());

        NOrderBeginChargeResponse illegal = new NOrderBeginChargeResponse();
        illegal.errno = 13059;
        illegal.errmsg = "status changed";
        waiting.createChargeListener("o2").onReceiveResponse("", illegal);
        assertFalse(order.available);
        screen.pause().stop().destroy();
    }

    /**
     * Opened on pick-up, the page guides from the car's fix to the passenger; each slide is labelled with its
     * step: arrived (dArrived), passenger aboard (dBeginCharge), then end charge.
     */
    @Test
    public void theDriverSlidesThroughPickUpWithTheStageAndLabelOfEachStep() throws Exception {
        MockWebServer server = new MockWebServer();
        List<String> asked = new java.util.concurrent.CopyOnWriteArrayList<>();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                asked.add(request.getPath());
                return new MockResponse().setBody("{\"errno\":0}");
            }
        });
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        http.HttpHelper.setHostConfig(new AppHostConfig(server.url("/").toString()));
        NOrderInfo order = new NOrderInfo();
        order.mOrderId = "o3";
        order.mStatus = NOrderInfo.STATUS_PICK_UP;
        order.mFromLat = 39.90;
        order.mFromLng = 116.40;
        order.mToLat = 39.95;
        order.mToLng = 116.40;
        OrderCache.getInstance().addOrder(order);
        shadowOf(HHDriverApplication.getInstance()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        Intent intent = new Intent(HHDriverApplication.getInstance(), OrderServingActivity.class);
        intent.putExtra("params_oid", "o3");
        ActivityController<OrderServingActivity> screen = Robolectric.buildActivity(OrderServingActivity.class, intent).setup();
        BaseViewController page = ((GoPickFragment) FragmentUtil.getTopFragment(screen.get())).viewController;
        MapRouterView.RouterPresenter router = page.mapView.getPresenter();

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.91);
        fix.setLongitude(116.40);
        fix.setAccuracy(5f);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(HHDriverApplication.getInstance().getSystemService(LocationManager.class)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2100));
        assertTrue(page.mapView.scenes.presenters.containsKey("PickupScene"));
        assertEquals(39.90, page.mapView.guideLine.mapExt.getGuideLine().target.latitude, 1e-9);
        assertEquals(1112, router.guidance.getNaviInfo().remainDistance, 15);
        assertEquals("Arrived at pick-up", page.bottomBarView.getSlideText());

        slide(screen.get(), page.bottomBarView.slider.slideLayout);
        waitFor(() -> order.mStatus == NOrderInfo.STATUS_WAIT_PASSENGER);
        assertEquals("Passenger aboard", page.bottomBarView.getSlideText());

        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        slide(screen.get(), page.bottomBarView.slider.slideLayout);
        waitFor(() -> order.mStatus == NOrderInfo.STATUS_SEND_OFF);
        assertTrue(asked.toString(), asked.toString().contains("dBeginCharge?oid=o3"));
        assertEquals("End charge", page.bottomBarView.getSlideText());
        screen.pause().stop().destroy();
        server.shutdown();
    }

    /** A finger drawn across the slider, as the window gets it. */
    private static void slide(android.app.Activity activity, View track) {
        int[] at = new int[2];
        track.getLocationInWindow(at);
        float y = at[1] + track.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        View window = activity.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + 10, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, at[0] + track.getWidth() - 10, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, at[0] + track.getWidth() - 10, y, 0));
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
