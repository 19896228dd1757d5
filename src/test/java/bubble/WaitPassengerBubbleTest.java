/*
 * Seeds the shared order cache with an order in the wait-for-passenger status and opens the
 * serving screen for that order id. It then reads the text that the car marker's info window would
 * show. The order cache and the serving utilities are process-wide, so tearDown clears the current
 * order, the cached orders and the utility state; otherwise a later test would still find order
 * o7. The screen is taken through pause, stop and destroy at the end of the test.
 */
package bubble;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.didi.common.map.Map;
import com.didi.common.map.model.MapMarker;
import com.peltelin.driver.app.HHDriverApplication;
import com.peltelin.driver.order_serving.OrderServingActivity;
import com.peltelin.driver.order_serving.serving.GoPickFragment;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.model.OrderLateControl;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.serving.util.ServingUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Waiting for the passenger, the serving screen's map shows the wait bubble over the car's marker. */
@RunWith(RobolectricTestRunner.class)
public class WaitPassengerBubbleTest {
    @After
    public void tearDown() {
        OrderCache.getInstance().setCurrentOrder(null);
        OrderCache.getInstance().clearOrders();
        ServingUtil.reset();
    }

    @Test
    public void waitStageShowsTheBubbleOverTheCar() {
        NOrderInfo order = new NOrderInfo();
        order.mOrderId = "o7";
        order.mStatus = NOrderInfo.STATUS_WAIT_PASSENGER;
        order.lateControl = new OrderLateControl();
        // The expected 1:01 is 160 − 100 = 60 seconds of waiting plus the one second the looper is
        // idled below, and the 5:00 limit is 400 − 100 = 300 seconds.
        order.lateControl.dArrivedTime = 100;
        order.lateControl.currentTime = 160;
        order.lateControl.pLateTime = 400;
        // The second line of the bubble comes from this text's timeHint.
        order.lateControl.psgNoLateText = new OrderLateControl.LateText();
        order.lateControl.psgNoLateText.timeHint = "on time";
        OrderCache.getInstance().addOrder(order);

        // params_oid is the id the screen looks up in the cache, so it must match mOrderId above.
        Intent intent = new Intent(HHDriverApplication.getInstance(), OrderServingActivity.class).putExtra("params_oid", "o7");
        org.robolectric.android.controller.ActivityController<OrderServingActivity> opened = Robolectric.buildActivity(OrderServingActivity.class, intent).setup();
        OrderServingActivity screen = opened.get();
        // Idling one second lets the screen's posted work run and its wait clock advance.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // The go-pick page sits in the activity's content container, so it is found by
        // android.R.id.content.
        GoPickFragment page = (GoPickFragment) screen.getSupportFragmentManager().findFragmentById(android.R.id.content);
        MapMarker car = page.viewController.mapView.getPresenter().car;
        // The bubble is the info window content the marker's adapter builds for the TOP position.
        TextView bubble = (TextView) car.infoWindowAdapter.getInfoContents(car, Map.InfoWindowAdapter.Position.TOP);
        assertEquals("Waited 1:01/5:00\non time", bubble.getText().toString());
        opened.pause().stop().destroy();
    }
}
