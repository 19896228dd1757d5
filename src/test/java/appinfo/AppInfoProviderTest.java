/*
 * Checks the app-info service found through spi.ServiceLoader against the running application. It
 * also checks the user-agent tag insertion on its own. The provider puts hh_ after the first
 * _didigsui_ marker, leaving later markers and strings without a marker unchanged.
 */
package appinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.didi.sdk.business.api.AppInfoService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import spi.ServiceLoader;

/** The app-info service (through the lookup) answers the app's own facts. */
@RunWith(RobolectricTestRunner.class)
public class AppInfoProviderTest {

    @Test
    public void answersTheAppsInfo() {
        // The lookup returns the registered implementation, which the test uses only through the
        // AppInfoService interface.
        AppInfoService info = ServiceLoader.load(AppInfoService.class).get();
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), info.getPackageName());
        assertEquals(5, info.getClientTypeAsInt());
        assertFalse(info.isUnionApp());
        assertEquals(0, info.getUnionAppFlag());
        assertTrue(info.getFullVersionInfo().contains("-companyId(hh)-"));
        String ua = info.getUserAgent();
        // the flavor goes into the device part of the agent, right after its marker
        assertTrue(ua, ua.startsWith("mvpdriver/Android_didigsui_hh_"));
    }

    @Test
    public void flavorGoesOnlyAfterTheFirstMarker() {
        AppInfoProvider provider = new AppInfoProvider();
        // Only the first marker gets hh_ after it; the second stays as it was.
        assertEquals("x_didigsui_hh_y_didigsui_z", provider.injectTagIntoUserAgent("x_didigsui_y_didigsui_z"));
        // Input without the marker is returned unchanged.
        assertEquals("no marker", provider.injectTagIntoUserAgent("no marker"));
        assertEquals("", provider.injectTagIntoUserAgent(""));
    }
}
