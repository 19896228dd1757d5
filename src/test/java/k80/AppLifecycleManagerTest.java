/*
 * Tests the app lifecycle service found through the lookup, whose listeners hear 1 for foreground
 * and 2 for background. One test drives real activity starts and stops, where only the first start
 * and the last stop change the state. Another feeds raw states, and any value but 1 is reported as
 * 2. The last test signs a user in and opens the home screen. It then sends the push link's
 * logout, which must finish home and start the login page.
 */
package k80;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.didi.sdk.business.api.AppLifecycleApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import spi.ServiceLoader;

/** The app's lifecycle service sees the app come to the foreground and go to the background. */
@RunWith(RobolectricTestRunner.class)
public class AppLifecycleManagerTest {

    @Test
    public void listenersHearForegroundThenBackgroundOncePerChange() {
        AppLifecycleApi lifecycle = ServiceLoader.load(AppLifecycleApi.class).get();
        List<Integer> states = new ArrayList<>();
        // Each reported state is appended in order, so the final list shows both the values and
        // how many times they were heard.
        AppLifecycleApi.AppStateListener listener = states::add;
        lifecycle.addListener(listener);

        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).create().start();
        // The first start makes the app foreground and reports 1.
        assertTrue(lifecycle.isForeground());
        // a second screen starting, and the first stopping while it is up, change nothing
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).create().start();
        first.stop();
        // The state turns background only when the last started screen stops, which reports 2.
        second.stop();
        assertFalse(lifecycle.isForeground());

        lifecycle.removeListener(listener);
        // Started after removal, so this foreground change must not reach the list.
        Robolectric.buildActivity(Activity.class).create().start();
        assertEquals(List.of(1, 2), states);
    }

    @Test
    public void anyStateButForegroundIsReportedAsBackground() {
        AppLifecycleApi lifecycle = ServiceLoader.load(AppLifecycleApi.class).get();
        List<Integer> states = new ArrayList<>();
        AppLifecycleApi.AppStateListener listener = states::add;
        lifecycle.addListener(listener);
        lifecycle.notifyState(1);
        lifecycle.notifyState(0);
        // 7 is neither 1 nor 0, and it is still reported as 2, like 0.
        lifecycle.notifyState(7);
        lifecycle.removeListener(listener);
        assertEquals(List.of(1, 2, 2), states);
    }

    @Test
    public void aKickOffTakesTheAppFromTheHomeScreenToTheLoginPage() {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // Marking the privacy prompt as handled keeps it from taking over the launch of the home
        // screen.
        com.peltelin.driver.other.privacy.HandlePrivacyPermisSpUtil.getInstance().setPrivacyHandled(true);
        AppLifecycleManager lifecycle = (AppLifecycleManager) ServiceLoader.load(AppLifecycleApi.class).get();
        // the service follows the login as LoginManager hands it on, from 150 ms after the first start (whose looper is gone)
        com.didi.unifylogin.listener.LoginListeners.TokenListener follow = token -> lifecycle.onLoginStateChanged(token != null);
        // The token listener turns every login change into onLoginStateChanged, where a null token
        // means signed out.
        com.didi.unifylogin.api.OneLoginFacade.getFunctionApi().addTokenListener(follow);
        com.didi.unifylogin.store.LoginStore.getInstance().saveLoginInfo("tok-6", "13800000006", 6L, 1); // signed in
        Activity home = Robolectric.buildActivity(com.peltelin.driver.home.MainActivity.class).setup().get();
        // Clearing earlier starts leaves only the activity started by the kick-off to be read
        // below.
        org.robolectric.Shadows.shadowOf(app).clearNextStartedActivities();

        com.didi.sdk.foundation.push.SpiDepsApi.INSTANCE.logout(new android.os.Bundle()); // the push link's kick-off
        // Idling the main looper runs the logout work posted to it before the checks.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();

        // Removed before the asserts so a failure cannot leave this listener on the shared login
        // API.
        com.didi.unifylogin.api.OneLoginFacade.getFunctionApi().removeTokenListener(follow);
        assertTrue(home.isFinishing());
        assertEquals(com.didi.unifylogin.entrance.OneLoginActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
