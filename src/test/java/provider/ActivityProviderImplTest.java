/*
 * Gets the ActivityProvider singleton and checks each role it answers: the start, main, launcher
 * and order-serving activity classes, the splash check, and the two intent builders. The start
 * intent must carry FLAG_ACTIVITY_NEW_TASK, which starting an activity from the application
 * context requires. The order-serving intent carries the order id under params_oid and copies in
 * the given extras.
 */
package provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.didi.sdk.business.api.ActivityProvider;
import com.peltelin.driver.home.MainActivity;
import com.peltelin.driver.launcher.LauncherActivity;
import com.peltelin.driver.order_serving.OrderServingActivity;
import com.peltelin.driver.splash.SplashActivity;
import com.peltelin.driver.startpage.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The activity roles the app's parts ask the lookup for. */
@RunWith(RobolectricTestRunner.class)
public class ActivityProviderImplTest {

    @Test
    public void theLookupMapsEachRoleToItsScreen() {
        ActivityProvider provider = ActivityProvider.getInstance();
        assertNotNull(provider);
        Context app = RuntimeEnvironment.getApplication();

        assertEquals(StartActivity.class, provider.getStartActivityClass());
        assertEquals(MainActivity.class, provider.getMainActivityClass());
        assertEquals(LauncherActivity.class, provider.getLauncherActivityClass());
        assertEquals(OrderServingActivity.class, provider.getOrderServingActivityClass());
        assertTrue(provider.isSplashActivity(new SplashActivity()));
        assertFalse(provider.isSplashActivity(new Activity()));

        Intent start = provider.buildStartIntent(app);
        assertEquals(StartActivity.class.getName(), start.getComponent().getClassName());
        // A bit test on the flags, so any other flags set on the intent don't affect the result.
        assertTrue((start.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        Bundle extras = new Bundle();
        extras.putString("from", "push");
        Intent serving = provider.buildOrderServingIntent(app, "o9", extras);
        assertEquals(OrderServingActivity.class.getName(), serving.getComponent().getClassName());
        assertEquals("o9", serving.getStringExtra("params_oid"));
        // The extras bundle is merged into the intent alongside the order id.
        assertEquals("push", serving.getStringExtra("from"));
    }
}
