/*
 * Builds MapNaviBridge on a Map, sets one order, and reads the camera and the route state the
 * bridge keeps. The camera target is the first LatLng given to setOrderProperty, and the route id
 * comes from the last string argument. destroy clears the remaining distance.
 */
package b0;

import static org.junit.Assert.assertEquals;

import com.didi.common.map.Map;
import com.didi.common.map.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The bridge's engine makes the order's route and the map's camera follows it. */
@RunWith(RobolectricTestRunner.class)
public class MapNaviBridgeTest {

    @Test
    public void orderRouteMovesTheCameraAndCountsWhatIsLeft() {
        Map map = new Map(RuntimeEnvironment.getApplication());
        MapNaviBridge bridge = new MapNaviBridge(RuntimeEnvironment.getApplication(), map, "86");
        bridge.setOrderProperty("o1", 1, 1, new LatLng(39.90, 116.42), new LatLng(39.90, 116.44), new LatLng(39.90, 116.40), "t", 0L, "7");
        // The camera follows the order's first LatLng, 39.90, 116.42.
        assertEquals(39.90, map.getCameraPosition().target.latitude, 1e-9);
        assertEquals(116.42, map.getCameraPosition().target.longitude, 1e-9);
        // The string "7" comes back as route id 7.
        assertEquals(7L, bridge.getCurrentRouteId());
        assertEquals(1, bridge.getOrderStage());
        // The remaining distance must be within 5 of 3414.
        assertEquals(3414, bridge.getLeftDistance(), 5);
        bridge.destroy();
        // After destroy, nothing is left to count.
        assertEquals(0, bridge.getLeftDistance());
    }
}
