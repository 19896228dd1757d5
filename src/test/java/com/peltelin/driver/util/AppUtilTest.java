package com.peltelin.driver.util;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.didi.sdk.business.api.BusinessConfigProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** The dialer intents of AppUtil. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppUtilTest {

    @Test
    public void dialIntentsCarryTheNumberAsATelUri() {
        BusinessConfigProvider.getInstance().getConfig().setServicePhone("10086");
        try {
            Intent dial = AppUtil.buildDialIntent();
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            assertEquals("tel:10086", dial.getDataString());
        } finally {
            BusinessConfigProvider.getInstance().getConfig().setServicePhone("");
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppUtil.dialPhone(activity, "10010");
        assertEquals("tel:10010", Shadows.shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
