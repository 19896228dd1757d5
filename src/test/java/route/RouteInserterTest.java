package route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.didi.map.outer.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import navigation.route.Route;
import y9.TrafficStatus;

/** Traffic inserted on a route, then route points looked up by the route's id. */
@RunWith(RobolectricTestRunner.class)
public class RouteInserterTest {
    private final RouteInserter inserter = new RouteInserter();
    private final Route route = new Route(300, 3000);

    private void insertJam() {
        route.setRouteSummary("r1");
        for (int i = 0; i < 4; i++) {
            route.points.add(new LatLng(39.90 + i * 0.01, 116.40));
        }
        TrafficStatus jam = new TrafficStatus(); // from point 1 to point 2
        jam.startPoint = new LatLng(39.915, 116.40);
        jam.coorStart = 1;
        jam.coorEnd = 2;
        assertNotNull(inserter.insertTraffic(route, Collections.singletonList(jam)));
    }

    @Test
    public void aRoutePointLooksUpToItsOwnIndexAfterTrafficIsInserted() {
        insertJam();
        assertEquals(2, inserter.getMatchedIndex("r1", 2, new LatLng(39.921, 116.40)));
    }

    @Test
    public void anEqualRouteIdInAnotherStringIsLookedUpAsTheRoutesOwn() {
        insertJam();
        assertEquals(inserter.getMatchedIndex("r1", 2, null), inserter.getMatchedIndex(new String("r1"), 2, null));
    }
}
