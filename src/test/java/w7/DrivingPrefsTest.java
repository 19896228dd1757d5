/*
 * The test switches the signed-in user between writes and reads to show that these prefs are kept
 * per driver id. d2 reads 0 for a value that d1 set to 5, and d1 later gets back its 5 and 2.
 */
package w7;

import static org.junit.Assert.assertEquals;

import com.didi.sdk.business.api.UserInfoApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The hot-activity counters of the self-driving map are kept per signed-in driver. */
@RunWith(RobolectricTestRunner.class)
public class DrivingPrefsTest {

    @Test
    public void hotActivityValuesBelongToTheSignedInDriver() {
        DrivingPrefs prefs = new DrivingPrefs(RuntimeEnvironment.getApplication());
        UserInfoApi.getInstance().setUser("d1", "", "");
        prefs.setHotActivityLastJoin(5);
        prefs.setHotActivityShowTimes(2);
        UserInfoApi.getInstance().setUser("d2", "", "");
        assertEquals(0, prefs.getHotActivityLastJoin());
        UserInfoApi.getInstance().setUser("d1", "", "");
        assertEquals(5, prefs.getHotActivityLastJoin());
        assertEquals(2, prefs.getHotActivityShowTimes());
        // Signing out at the end keeps the user singleton from leaking into other tests.
        UserInfoApi.getInstance().setUser(null, null, null);
    }
}
