/*
 * Plans a route with NaviWrapper from a start to an end through one way point, all on longitude
 * 116.40. It then feeds a location and reads the guidance numbers. calculateRoute refuses a plan
 * without a start, and on success passes error code "0" to its callback. startNavi must come
 * before the remaining distance and time are read.
 */
package b0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.didi.common.map.Map;
import com.didi.common.map.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import g0.LocationInfo;

/** The wrapper's navigator plans the route through the way point with the app's route requester, then guides along it. */
@RunWith(RobolectricTestRunner.class)
public class NaviWrapperTest {

    @Test
    public void plannedRouteGoesThroughTheWayPointAndCountsWhatIsLeft() {
        NaviWrapper wrapper = new NaviWrapper(RuntimeEnvironment.getApplication(), new Map(RuntimeEnvironment.getApplication()));
        wrapper.setWayPoints(Collections.singletonList(new LatLng(39.91, 116.40)));
        String[] code = new String[1];
        // With no start point, calculateRoute returns false.
        assertFalse(wrapper.calculateRoute(new NaviWrapper.PlanParam(null, new LatLng(39.92, 116.40)), (routes, c) -> code[0] = c));
        assertTrue(wrapper.calculateRoute(new NaviWrapper.PlanParam(new LatLng(39.90, 116.40), new LatLng(39.92, 116.40)), (routes, c) -> code[0] = c));
        assertEquals("0", code[0]);
        // Start, way point and end give three route points.
        assertEquals(3, wrapper.getCurrentRoute().points.size());
        assertTrue(wrapper.startNavi(null));
        // 0.02 degrees of latitude is about 2224 m, checked with 3 m of tolerance.
        assertEquals(2224, wrapper.getRemainDistance(0), 3);

        LocationInfo fix = new LocationInfo();
        fix.latitude = 39.9101;
        fix.longitude = 116.4001;
        fix.velocity = 10;
        wrapper.onLocationChanged(fix, 0, "gps");
        // The location 0.0001 degrees east of the route is placed back on longitude 116.40.
        assertEquals(116.40, wrapper.getCarPosition().longitude, 1e-9);
        // From 39.9101 to 39.92 is 0.0099 degrees, about 1101 m.
        assertEquals(1101, wrapper.getRemainDistance(0), 3);
        // 1101 at velocity 10 gives about 110.
        assertEquals(110, wrapper.getRemainTime(), 1);
    }
}
