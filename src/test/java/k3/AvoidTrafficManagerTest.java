/*
 * Checks which traffic icons ahead of the car on the current route are listed for the navigation,
 * with nothing listed while the avoid toggle is off. The route has four points and an icon at each
 * point. One more icon belongs to another route, and the map already hints one icon.
 */
package k3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.didi.hawiinav.outer.navigation.NavigationWrapper_V2;
import com.didi.map.base.TrafficEventRoutePoint;
import com.didi.map.common.ApolloHawaii;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.model.LatLng;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ba.Route;

/** The traffic icons ahead of the car on the current route, less the nearest one when the map already hints it. */
@RunWith(RobolectricTestRunner.class)
public class AvoidTrafficManagerTest {
    @After
    public void tearDown() {
        // Resets the static toggle so its value cannot leak into other tests.
        ApolloHawaii.isAvoidLightOpen = false;
    }

    @Test
    public void iconsAheadOfTheCarAreListed() {
        NavigationWrapper_V2 navigation = new NavigationWrapper_V2();
        DidiMapExt map = new DidiMapExt(new com.didi.common.map.Map(RuntimeEnvironment.getApplication()));
        navigation.didiMap = map;
        navigation.currentRoute = new Route(10, 3000);
        navigation.currentRoute.setRouteId("7");
        for (int i = 0; i < 4; i++) {
            // Points run north in steps of 0.01 at 39.90 to 39.93, with icons 1 to 4 at indexes 0
            // to 3 on route 7.
            navigation.currentRoute.points.add(new LatLng(39.90 + i * 0.01, 116.40));
            map.trafficEventRoutePoints.add(event(i + 1, i, 7));
        }
        // Icon 9 is on route 8, not the current route "7", so it is never listed.
        map.trafficEventRoutePoints.add(event(9, 2, 8));
        // The car at 39.915 sits between indexes 1 and 2, so only icons 3 and 4 are ahead.
        navigation.carPosition = new LatLng(39.915, 116.40);
        // Icon 3 is the nearest one ahead and is already hinted, so it is dropped and only icon 4
        // remains.
        map.hintIcons.add(3L);
        AvoidTrafficManager manager = new AvoidTrafficManager(navigation);

        manager.appendTrafficIconList();
        // With the toggle still off, the call leaves the list unset rather than empty.
        assertNull(navigation.trafficEvents);
        ApolloHawaii.isAvoidLightOpen = true;
        manager.appendTrafficIconList();
        assertEquals(1, navigation.trafficEvents.size());
        assertEquals(4, navigation.trafficEvents.get(0).getEventId());
    }

    private static TrafficEventRoutePoint event(long id, int index, long routeId) {
        TrafficEventRoutePoint p = new TrafficEventRoutePoint();
        p.eventId = id;
        p.coorIdx = index;
        // Every icon gets the same offset, so position along the route depends on coorIdx alone.
        p.shapeOffset = 100;
        p.mRouteId = routeId;
        return p;
    }
}
