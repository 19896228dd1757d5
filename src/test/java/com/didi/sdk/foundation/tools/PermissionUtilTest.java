/*
 * Checks that DefaultResultHandler notices the app going to the background: the flag is clear
 * after onPageStart and set again once the app's only activity stops.
 */
package com.didi.sdk.foundation.tools;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The permission result handler re-checks its requests after the app was in the background. */
@RunWith(RobolectricTestRunner.class)
public class PermissionUtilTest {

    @Test
    public void goingToTheBackgroundReArmsThePageStartCheck() {
        PermissionUtil.DefaultResultHandler handler = new PermissionUtil.DefaultResultHandler();
        // Created and started, so the activity is visible when the handler sees it.
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).create().start();
        handler.onPageStart(page.get());
        assertFalse(handler.foregroundSwitchFlag);

        // the app's only screen stops: the app is in the background
        page.stop();
        // Set by the stop alone, with no further call on the handler.
        assertTrue(handler.foregroundSwitchFlag);
    }
}
