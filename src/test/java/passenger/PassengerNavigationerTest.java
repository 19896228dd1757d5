/*
 * Builds a MapRouterView map, points a PassengerNavigationer at it, and feeds it a route answer
 * made by answer. It checks the drawn polyline, the route id, the route time and the car marker. A
 * GPS fix near the last point then moves the car onto that point, and a malformed answer is
 * refused while the earlier route stays in place.
 */
package passenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.didi.common.map.Map;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Polyline;
import com.didi.map.sdk.proto.passenger.DiffGeoPoints;
import com.didi.map.sdk.proto.passenger.DoublePoint;
import com.didi.map.sdk.proto.passenger.MapPassengeOrderRouteRes;
import com.didichuxing.map.maprouter.sdk.base.MapRouterView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import ba.NaviLocation;

/** The passenger's route answer is unpacked and drawn on the serving map with the car, which then follows the fixes along it. */
@RunWith(RobolectricTestRunner.class)
public class PassengerNavigationerTest {

    /**
     * The id is read back later as the string route id, and 300 as the route time.
     */
    private static MapPassengeOrderRouteRes answer(long id, List<Integer> dlats, List<Integer> dlngs) {
        // base in 1e-5 degrees, steps in 1e-7 degrees
        return new MapPassengeOrderRouteRes(id, new DiffGeoPoints(new DoublePoint(3990000.0, 11630000.0), dlats, dlngs), null, null, 300);
    }

    @Test
    public void drawsTheRouteAndMovesTheCarAlongIt() {
        Map map = new MapRouterView(RuntimeEnvironment.getApplication()).getMap();
        PassengerNavigationer navigationer = new PassengerNavigationer(RuntimeEnvironment.getApplication());
        navigationer.setMapView(new DidiMap(map).getMapView());

        assertTrue(navigationer.setRouteDataAndFocus(answer(42, Arrays.asList(100000, 100000), Arrays.asList(0, 50000))));
        // Worked example: the base 3990000, 11630000 in 1e-5 degrees gives 39.9, 116.3. The dlats
        // of 100000 each add 0.01, giving 39.91 and then 39.92. The dlngs of 0 and then 50000 add
        // 0 and then 0.005, giving 116.3 and then 116.305.
        List<LatLng> expected = Arrays.asList(new LatLng(39.9, 116.3), new LatLng(39.91, 116.3), new LatLng(39.92, 116.305));
        // The first Polyline among the map's elements is taken to be the drawn route.
        Polyline line = (Polyline) map.getElements().stream()
                .filter(e -> e instanceof Polyline).findFirst().get();
        for (int i = 0; i < 3; i++) {
            assertEquals(expected.get(i).latitude, line.points.get(i).latitude, 1e-9);
            assertEquals(expected.get(i).longitude, line.points.get(i).longitude, 1e-9);
        }
        assertEquals("42", navigationer.getRoute().getRouteId());
        assertEquals(300, navigationer.getRouteTime());
        assertTrue(map.getElements().contains(navigationer.getCarMarker()));
        assertEquals(expected.get(0), navigationer.getCarPosition());

        navigationer.startNavigation();
        // A fix at 39.9198, 116.3049, a few metres from the last route point; the car is expected
        // to sit exactly on that route point, not on the raw fix.
        NaviLocation fix = new NaviLocation(39.9198, 116.3049, 10f, 1000L);
        fix.provider = "gps";
        navigationer.onLocationChanged(fix, 0, "");
        assertEquals(expected.get(2), navigationer.getCarPosition());

        // steps of unequal counts are refused and the shown route stays
        assertFalse(navigationer.setRouteData(answer(43, Arrays.asList(1, 2), Arrays.asList(1)), true));
        assertEquals("42", navigationer.getRoute().getRouteId());
    }
}
