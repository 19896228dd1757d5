/*
 * Checks that BizSourceManager.setDriverSourceType spreads one choice into shared state elsewhere:
 * the location URL, NavUrlSwitch, MapSdkSwitch and SceneManager's source type. SourceTypeHxz turns
 * every switch to the outside source, and null brings back the Honghu setting.
 */
package y7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.didi.hawiinav.outer.navigation.NavUrlSwitch;
import com.didi.navi.outer.json.DriverRouteParamReq.DriverSourceType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mapsdk.MapSdkSwitch;
import scene.SceneManager;

/** Only the outside source type moves the map, route, navigation and scenes off the in-house source. */
@RunWith(RobolectricTestRunner.class)
public class BizSourceManagerTest {

    @Test
    public void sourceTypeSwitchesEverySetting() {
        BizSourceManager.setDriverSourceType(DriverSourceType.SourceTypeHxz);
        // The same singleton is read again after the second call, so the manager changes in place
        // rather than being replaced.
        BizSourceManager manager = BizSourceManager.getInstance();
        assertFalse(manager.isHonghu());
        assertEquals(BizSourceManager.HXZ_BASE_URL + BizSourceManager.LOCATION_PATH, manager.getLocationUrl());
        assertTrue(NavUrlSwitch.outsideDomain);
        assertFalse(MapSdkSwitch.honghu);
        assertEquals(DriverSourceType.SourceTypeHxz, SceneManager.getInstance().getDriverSourceType());

        // null is treated as SourceTypeHonghu, as the scene manager reports afterwards.
        BizSourceManager.setDriverSourceType(null);
        assertTrue(manager.isHonghu());
        assertFalse(NavUrlSwitch.outsideDomain);
        assertEquals(DriverSourceType.SourceTypeHonghu, SceneManager.getInstance().getDriverSourceType());
    }
}
