/*
 * Checks, without setup of its own, that the application start has configured SecuritySdk: its
 * camera permission tips must equal the app's hh_camera_permission_tips_window_content string, and
 * its location provider must report the shared LocationProvider's latitude.
 */
package x80;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import com.didi.sdk.business.api.LocationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ke.SecuritySdk;

/** The app's start hands the safety capture SDK the driver's place, the camera tips of its style and the link opener. */
@RunWith(RobolectricTestRunner.class)
public class SafetyGodInitTest {
    @Test
    public void startGivesTheSdkPlaceAndTips() {
        android.content.Context app = RuntimeEnvironment.getApplication();
        assertEquals(app.getString(com.peltelin.driver.R.string.hh_camera_permission_tips_window_content),
                SecuritySdk.getCameraPermissionTips()); // the hh style (scheme hh...)
        // The delta of 0 asks for exactly the same double, not a nearby one.
        assertEquals(LocationProvider.getInstance().getLatitude(), SecuritySdk.getLocationProvider().getLat(), 0);
        assertEquals("", SecuritySdk.getLocationProvider().getToken());
    }
}
