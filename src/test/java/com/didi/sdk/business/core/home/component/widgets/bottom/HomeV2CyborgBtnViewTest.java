package com.didi.sdk.business.core.home.component.widgets.bottom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.didi.sdk.business.core.orderselector.api.OrderSelectorApi;
import com.didi.sdk.foundation.hybrid.view.HybridActivity;
import com.didichuxing.omega.sdk.Omega;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

/** The home's choose-order button. */
@RunWith(RobolectricTestRunner.class)
public class HomeV2CyborgBtnViewTest {

    /** The order selector as the lookup finds it in tests (registered in src/test/resources). */
    public static class RecordingOrderSelector implements OrderSelectorApi {
        static final List<Activity> opened = new ArrayList<>();

        @Override
        public void showOrderSelector(Activity activity) {
            opened.add(activity);
        }
    }

    @Test
    public void aTapOpensTheOrderSelectorOnceAndReportsTheClick() {
        HybridActivity activity = Robolectric.buildActivity(HybridActivity.class).setup().get();
        RecordingOrderSelector.opened.clear();
        Omega.clearSentEvents();
        HomeV2CyborgBtnView button = new HomeV2CyborgBtnView(activity);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        button.performClick();
        button.performClick(); // a second tap at once is dropped

        assertEquals(1, RecordingOrderSelector.opened.size());
        assertSame(activity, RecordingOrderSelector.opened.get(0));
        assertTrue(Omega.sentEvents().stream().anyMatch(e -> e.getEventId().equals("hh_home_choose_order_ck")));
        assertTrue(Omega.sentEvents().stream().anyMatch(e -> e.getEventId().equals("hh_home_choose_order_sw")));
        assertSame(RecordingOrderSelector.class, OrderSelectorApi.getInstance().getClass());
    }
}
