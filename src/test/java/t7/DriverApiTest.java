/*
 * Checks that DriverApi.startSelfNavi launches SelfNaviActivity, reading the started intent from
 * Robolectric's shadow of the application.
 */
package t7;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.didi.nav.driving.sdk.navi.SelfNaviActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The driver API opens the self-navigation screen. */
@RunWith(RobolectricTestRunner.class)
public class DriverApiTest {

    @Test
    public void startSelfNaviOpensTheSelfNavigationScreen() {
        Application app = RuntimeEnvironment.getApplication();
        DriverApi.startSelfNavi();
        // getNextStartedActivity returns null when nothing was started, so a missing launch fails
        // here with a NullPointerException.
        assertEquals(SelfNaviActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
