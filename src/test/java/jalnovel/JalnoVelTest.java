package jalnovel;

import static org.junit.Assert.assertEquals;

import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** The common fields of the one-SDK's analytics events. */
@RunWith(RobolectricTestRunner.class)
public class JalnoVelTest {
    @Test
    public void eventParamsCarryTheOsVersionAndTheAppVersion() throws Exception {
        JalnoVel.init(RuntimeEnvironment.getApplication());

        Map<String, Object> params = JalnoVel.buildEventParams(null);

        assertEquals(Build.VERSION.RELEASE, params.get("os_version"));
        assertEquals(RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), 0).versionName,
                params.get("app_version"));
    }
}
