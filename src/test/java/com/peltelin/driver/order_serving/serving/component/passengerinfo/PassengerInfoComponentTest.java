/*
 * Builds PassengerInfoComponent outside any activity, with an order in service taken from
 * OrderCache, and reads its card views. The order's late control has currentTime 200, past
 * dLateTime 100. The card must therefore show the destination and "driver late" rather than "on
 * time". The presenter's navigation state callback then hides the late message and shows it again.
 */
package com.peltelin.driver.order_serving.serving.component.passengerinfo;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.serving.component.passengerinfo.presenter.PassengerInfoPresenter;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.model.OrderLateControl;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The passenger card the serving page builds shows the order in service. */
@RunWith(RobolectricTestRunner.class)
public class PassengerInfoComponentTest {

    @After
    public void tearDown() {
        // The current order is shared process-wide. Clearing it keeps this order out of other
        // tests.
        OrderCache.getInstance().setCurrentOrder(null);
    }

    /**
     * Builds a LateText with only its message set; its other fields keep their defaults.
     */
    private static OrderLateControl.LateText text(String message) {
        OrderLateControl.LateText t = new OrderLateControl.LateText();
        t.message = message;
        return t;
    }

    @Test
    public void theCardShowsTheDestinationAndLatenessOfTheOrderInService() {
        NOrderInfo order = new NOrderInfo();
        order.mOrderId = "1001";
        order.mStatus = NOrderInfo.STATUS_PICK_UP;
        order.mToAddr = "Harbour Road 5";
        OrderLateControl late = new OrderLateControl();
        // currentTime 200 is past dLateTime 100, so the late text rather than the on-time text is
        // expected on the card.
        late.currentTime = 200;
        late.dLateTime = 100;
        late.dNoLateText = text("on time");
        late.dLateText = text("driver late");
        order.lateControl = late;
        // The order is stored as current before the component is built, so the card is filled from
        // it.
        OrderCache.getInstance().setCurrentOrder(order);

        Context context = RuntimeEnvironment.getApplication();
        PassengerInfoComponent component = new PassengerInfoComponent();
        // Only the context is given; the other two arguments are null.
        component.init(context, null, null);
        PassengerInfoPresenter presenter = component.getPresenter();
        // The card is read only after onCreate, which is when its views are filled.
        presenter.onCreate(null);
        View card = component.getView().getView();

        TextView toAddress = card.findViewById(R.id.to_address);
        assertEquals("Harbour Road 5", toAddress.getText().toString());
        assertEquals(View.VISIBLE, toAddress.getVisibility());
        TextView lateMsg = card.findViewById(R.id.late_msg);
        assertEquals("driver late", lateMsg.getText().toString());

        // While navigating the late message hides; it returns when navigation ends.
        presenter.onNavigationStateChanged(false);
        assertEquals(View.GONE, lateMsg.getVisibility());
        presenter.onNavigationStateChanged(true);
        assertEquals(View.VISIBLE, lateMsg.getVisibility());
    }
}
