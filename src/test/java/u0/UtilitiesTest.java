/*
 * Checks three helpers under a plain Application. SignParams.buildParams must fill in the device
 * model, a sign version and a device id. DeviceInfo.getDeviceUuid must return the same
 * 36-character id on repeated calls. un.TimeFormatter.format must write seconds as minutes and
 * seconds and clamp negative input to zero.
 */
package u0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

import app.calsatia.DeviceInfo;
import dz.AppContextHolder;

/** Request signing parameters, the install id and the countdown text. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UtilitiesTest {

    @Test
    public void signParamsCarryDeviceAndSignVersion() {
        Map<String, String> p = SignParams.buildParams(RuntimeEnvironment.getApplication());
        assertEquals(Build.MODEL, p.get(SignParams.KEY_MODEL));
        assertEquals("1.0", p.get(SignParams.KEY_SIGN_VERSION));
        assertFalse(p.get(SignParams.KEY_DEVICE_ID) == null);
    }

    @Test
    public void installIdStaysTheSame() {
        Application app = RuntimeEnvironment.getApplication();
        String id = DeviceInfo.getDeviceUuid(app);
        assertEquals(id, DeviceInfo.getDeviceUuid(app));
        // 36 characters is the length of a UUID in its usual hyphenated text form.
        assertEquals(36, id.length());
    }

    @Test
    public void countdownShowsMinutesAndSecondsAndClampsNegative() {
        // The context is set on AppContextHolder before format is called.
        AppContextHolder.setContext(RuntimeEnvironment.getApplication());
        // 125 seconds is 2 minutes and 5 seconds, each padded to two digits; -3 clamps to 00:00.
        assertEquals("02:05", un.TimeFormatter.format(125));
        assertEquals("00:00", un.TimeFormatter.format(-3));
    }

    @Test
    public void countdownOverAnHourKeepsSecondsWithinTheMinute() {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication());
        // 3700 seconds is 61 minutes and 40 seconds: minutes are not folded into hours, and
        // seconds are the remainder modulo 60.
        assertEquals("61:40", un.TimeFormatter.format(3700));
    }
}
