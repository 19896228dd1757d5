/*
 * Opens OrderServingActivity on a cached order while the app host table points at a MockWebServer,
 * then drives the actions that send serving requests. The arrived test triggers the bottom action
 * through the serving state and expects a dArrived request. It then waits until the reply moves
 * the order on to waiting for the passenger. The bill test opens the bill fragment, checks the
 * route line and taps finish. It then expects a dFinishOrder request, a started TripEndActivity
 * and a finishing serving screen. tearDown resets the shared order cache and ServingUtil after
 * each test.
 */
package com.peltelin.driver.order_serving.serving.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.peltelin.driver.R;
import com.peltelin.driver.app.AppHostConfig;
import com.peltelin.driver.order_serving.serving.GoPickFragment;
import com.peltelin.driver.order_serving.serving.util.FragmentUtil;
import com.peltelin.driver.order_serving.tripend.view.TripEndActivity;
import com.peltelin.driver.app.HHDriverApplication;
import com.peltelin.driver.order_serving.OrderServingActivity;
import com.peltelin.driver.order_serving.OrderServingClient;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.serving.util.ServingUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.InetAddress;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The serving screen's taps send their requests to the driver API of the app's host table. */
@RunWith(RobolectricTestRunner.class)
public class ServingRequestsTest {

    @After
    public void tearDown() {
        OrderCache.getInstance().setCurrentOrder(null);
        OrderCache.getInstance().clearOrders();
        ServingUtil.reset();
    }

    @Test
    public void arrivedIsSentToTheServerAndTheAnswerMovesTheOrderOn() throws Exception {
        MockWebServer server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // Every request the app makes through its host table goes to the mock server.
        http.HttpHelper.setHostConfig(new AppHostConfig(server.url("/").toString()));
        // One errno 0 reply is queued, so exactly one request is expected.
        server.enqueue(new MockResponse().setBody("{\"errno\":0}"));
        NOrderInfo order = new NOrderInfo();
        order.mOrderId = "o7";
        order.mStatus = NOrderInfo.STATUS_PICK_UP;
        // The order is added but not set as current. The activity gets it only through the
        // params_oid extra "o7".
        OrderCache.getInstance().addOrder(order);
        Intent intent = new Intent(HHDriverApplication.getInstance(), OrderServingActivity.class);
        intent.putExtra("params_oid", "o7");
        ActivityController<OrderServingActivity> screen = Robolectric.buildActivity(OrderServingActivity.class, intent).setup();
        OrderServingClient client = screen.get().servingClient;
        GoPickFragment page = (GoPickFragment) FragmentUtil.getTopFragment(screen.get());
        assertNotNull("the page lays the map in", page.viewController.mapView);
        assertNotNull("and the bottom bar", page.viewController.bottomBarView);

        // The serving state's bottom action is called directly with a null view, instead of
        // tapping the button. In the pick-up state this sends the arrived request.
        client.getServingState().handleBottomClick(null);
        // Waits up to five seconds. On timeout the request is null, and the next line throws.
        RecordedRequest request = server.takeRequest(5, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(request.getPath(), request.getPath().contains("dArrived"));
        assertTrue(request.getPath() + request.getBody().readUtf8(), (request.getPath() + request.getBody().readUtf8()).contains("o7"));
        // Up to 200 rounds of 10 ms, about two seconds, for the reply to update the cached order
        // object itself on the main looper.
        for (int i = 0; i < 200 && order.getOrderStatus() != NOrderInfo.STATUS_WAIT_PASSENGER; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The serving state's status must agree with the order's new status.
        assertEquals(NOrderInfo.STATUS_WAIT_PASSENGER, client.getServingState().getStatus());
        screen.pause().stop().destroy();
        server.shutdown();
    }

    @Test
    public void theBillPageFinishesTheOrderAndOpensTheTripEnd() throws Exception {
        MockWebServer server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        http.HttpHelper.setHostConfig(new AppHostConfig(server.url("/").toString()));
        server.enqueue(new MockResponse().setBody("{\"errno\":0}"));
        NOrderInfo order = new NOrderInfo();
        order.mOrderId = "o8";
        // A sent-off order whose from and to addresses the bill page joins as "Station → Airport".
        order.mStatus = NOrderInfo.STATUS_SEND_OFF;
        order.mFromAddr = "Station";
        order.mToAddr = "Airport";
        OrderCache.getInstance().addOrder(order);
        Intent intent = new Intent(HHDriverApplication.getInstance(), OrderServingActivity.class);
        intent.putExtra("params_oid", "o8");
        ActivityController<OrderServingActivity> screen = Robolectric.buildActivity(OrderServingActivity.class, intent).setup();
        Bundle data = new Bundle();
        data.putString("params_oid", "o8");
        // The bill fragment is pushed through the activity's navigator with the order id in the
        // bundle. The idle below runs the pending fragment transaction.
        FragmentUtil.goToBillFragment(data, screen.get().getNavigator());
        shadowOf(Looper.getMainLooper()).idle();
        View bill = FragmentUtil.getTopFragment(screen.get()).requireView();
        assertEquals("Station → Airport", ((TextView) bill.findViewById(R.id.bill_route)).getText().toString());

        bill.findViewById(R.id.bill_finish).performClick();
        // A timeout gives null here, so getPath throws instead of failing the assertion.
        assertTrue(server.takeRequest(5, java.util.concurrent.TimeUnit.SECONDS).getPath().contains("dFinishOrder"));
        Intent next = null;
        // getNextStartedActivity hands out each started intent only once, so the loop keeps the
        // first intent it finds.
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(screen.get()).getNextStartedActivity();
        }
        assertEquals(TripEndActivity.class.getName(), next.getComponent().getClassName());
        // The serving screen must finish itself after starting the trip end.
        assertTrue(screen.get().isFinishing());
        screen.pause().stop().destroy();
        server.shutdown();
    }
}
