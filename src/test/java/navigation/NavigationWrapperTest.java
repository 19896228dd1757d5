/*
 * Exercises NavigationWrapper on a Robolectric map. A route planned between the start and the
 * destination is reported once through the search callback. Location fixes then snap the car
 * marker to the route and lower the remaining time, and a fix close to the destination marks
 * arrival. A second test builds the wrapper with no map and expects its navigation object to stay
 * null and its calls to return nothing.
 */
package navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.didi.common.map.Map;
import com.didi.common.map.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import model.NaviLocation;

/** The order navigation plans from the start to the destination, puts the car's marker on the route and tells the arrival. */
@RunWith(RobolectricTestRunner.class)
public class NavigationWrapperTest {

    @Test
    public void orderNavigationGuidesTheCarToTheDestination() {
        NavigationWrapper wrapper = new NavigationWrapper(RuntimeEnvironment.getApplication(), new Map(RuntimeEnvironment.getApplication()));
        List<String> planned = new ArrayList<>();
        // Each plan is recorded as code:count, so [0:1] means one callback with code 0 carrying
        // one route.
        wrapper.setSearchRouteCallback((routes, code) -> planned.add(code + ":" + routes.size()));
        // Before a start and destination are set, the required options check fails.
        assertFalse(wrapper.checkNaviRequiredOptions());
        wrapper.setStartDestinationPosition(new NaviLocation(39.90, 116.40, 10, 0), new LatLng(39.92, 116.40));
        wrapper.startNavigation("o1", 1, 1);
        assertEquals("[0:1]", planned.toString());
        assertFalse(wrapper.isArriveDest());

        // This fix lies 0.0002 degrees east of the north-south route, yet the marker's longitude
        // is 116.40, which is on the route. About 111 s remain, with a tolerance of 1.
        wrapper.onLocationChanged(new NaviLocation(39.91, 116.4002, 10, 1), 0, null);
        assertEquals(116.40, wrapper.getCarMarker().position.longitude, 1e-9);
        assertEquals(111, wrapper.getRemainTime(), 1);
        // 0.0001 degrees short of the destination, about 11 m, already counts as arrived.
        wrapper.onLocationChanged(new NaviLocation(39.9199, 116.40, 10, 2), 0, null);
        assertTrue(wrapper.isArriveDest());
    }

    @Test
    public void withoutAMapEveryCallDoesNothing() {
        NavigationWrapper wrapper = new NavigationWrapper(RuntimeEnvironment.getApplication(), null);
        assertNull(wrapper.naviImpl);
        wrapper.startNavigation("o1", 1, 1);
        assertNull(wrapper.getCarPosition());
    }
}
