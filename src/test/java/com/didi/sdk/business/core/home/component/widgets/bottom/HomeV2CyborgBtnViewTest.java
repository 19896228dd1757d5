/*
 * Checks the choose-order button built on a hybrid activity. Two immediate taps must start the
 * order selector activity exactly once, and both the button's click event and its show event must
 * be sent.
 */
package com.didi.sdk.business.core.home.component.widgets.bottom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.didi.sdk.business.core.orderselector.view.OrderSelectorActivity;
import com.didi.sdk.foundation.hybrid.view.HybridActivity;
import com.didichuxing.omega.sdk.Omega;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The home's choose-order button. */
@RunWith(RobolectricTestRunner.class)
public class HomeV2CyborgBtnViewTest {

    @Test
    public void aTapOpensTheOrderSelectorOnceAndReportsTheClick() {
        HybridActivity activity = Robolectric.buildActivity(HybridActivity.class).setup().get();
        // Clears events left by earlier tests, so the anyMatch checks below see only events from
        // this button.
        Omega.clearSentEvents();
        HomeV2CyborgBtnView button = new HomeV2CyborgBtnView(activity);
        // Runs a second of main-looper work queued during construction, so the view's setup is
        // finished before it is tapped.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        button.performClick();
        button.performClick(); // a second tap at once is dropped

        // the lookup gives the app's own order selector, which opens its screen over the tapped one
        assertEquals(OrderSelectorActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The started-activity queue is empty after the one intent is taken, which proves the
        // second tap started nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(Omega.sentEvents().stream().anyMatch(e -> e.getEventId().equals("hh_home_choose_order_ck")));
        assertTrue(Omega.sentEvents().stream().anyMatch(e -> e.getEventId().equals("hh_home_choose_order_sw")));
    }
}
