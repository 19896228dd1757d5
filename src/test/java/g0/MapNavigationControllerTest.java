/*
 * Feeds the map navigation controller a two-point route and a location fix, then reads the car
 * position from its navigator. With a null map no navigator is made and updates are ignored
 * without error.
 */
package g0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.didi.common.map.Map;
import com.didi.common.map.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The map's navigator puts location fixes on the route it was given. */
@RunWith(RobolectricTestRunner.class)
public class MapNavigationControllerTest {

    @Test
    public void fixIsPutOnTheRoute() {
        MapNavigationController controller = new MapNavigationController(new Map(RuntimeEnvironment.getApplication()));
        // East-west route along latitude 39.90 from 116.40 to 116.50. The fix at 39.91, 116.45
        // lies just north of it, so the car lands at 39.90, 116.45, the nearest point on the line.
        controller.setRoutePoints(Arrays.asList(new LatLng(39.90, 116.40), new LatLng(39.90, 116.50)));
        LocationInfo fix = new LocationInfo();
        fix.latitude = 39.91;
        fix.longitude = 116.45;
        controller.setLocationInfo(fix);
        LatLng car = controller.getNavigator().getCarPosition();
        assertEquals(39.90, car.latitude, 1e-9);
        assertEquals(116.45, car.longitude, 1e-9);
    }

    @Test
    public void withoutAMapThereIsNoNavigatorAndCallsAreDropped() {
        MapNavigationController controller = new MapNavigationController(null);
        controller.updateLocation(new LatLng(39.9, 116.4));
        assertNull(controller.getNavigator());
    }
}
