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

    @After
    public void tearDown() {
        OrderCache.getInstance().setCurrentOrder(null);
        OrderCache.getInstance().clearOrders();
        ServingUtil.reset();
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
    public void theBeginChargeAnswerActsOnTheOrderItWasAskedFor() {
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
}
