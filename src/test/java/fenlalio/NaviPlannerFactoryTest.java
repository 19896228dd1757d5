/*
 * Runs the planners built by NaviPlannerFactory synchronously, with a callback that logs start,
 * no-route and clear events and keeps the last search result. The three shared points are a start
 * named A, an unnamed middle point and an end named B, so the tests can check point order and
 * names in the returned route. The last test builds plan URLs directly from
 * NavigationPlanParamWrapper, without a planner.
 */
package fenlalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.json.DriverRouteParamReq;
import com.didi.navi.outer.navigation.SearchRouteResultWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import navcallback.NaviCallbacks;
import navi.route.NavigationPlanParamWrapper;
import navigation.route.NavPoint;
import navigation.route.RoutePoint;
import navparam.NaviContext;
import navparam.NaviParams;

/** The planners: the self-driving card plans and clears its route; the drive route sends its points as plan parameters. */
@RunWith(RobolectricTestRunner.class)
public class NaviPlannerFactoryTest {
    /**
     * Ordered log of the callback events other than the search result, compared as a whole list.
     */
    private final List<String> calls = new ArrayList<>();
    private SearchRouteResultWrapper answer;
    private final NaviCallbacks.Callback callback = new NaviCallbacks.Callback() {
        public void startSearch() {
            calls.add("start");
        }

        public void onSearchResult(SearchRouteResultWrapper result) {
            answer = result;
        }

        public void onNoRoute() {
            calls.add("noRoute");
        }

        public void clearRoutes() {
            calls.add("clear");
        }
    };
    private final List<NavPoint> points = Arrays.asList(new NavPoint(39.90, 116.40, "A"), new NavPoint(39.91, 116.40, null),
            new NavPoint(39.92, 116.41, "B"));

    @Test
    public void selfDrivingCardShowsThenClearsItsRoute() {
        NaviContext card = new NaviContext();
        com.didi.hawiinav.v2.request.planner.INaviPlanner planner =
                NaviPlannerFactory.createSelfDrivingRoute(card, new NaviParams(points, "order", "s1", false), callback);
        planner.execute();
        // execute sets the card type to 11 and delivers a route that holds all three points.
        assertEquals(11, card.cardType);
        assertEquals(3, answer.routes.get(0).points.size());
        // A log holding only clear shows that neither execute nor cancel called startSearch or
        // onNoRoute.
        planner.cancel();
        assertEquals(Collections.singletonList("clear"), calls);
    }

    @Test
    public void driveRouteGoesThroughItsPassPoint() {
        NaviPlannerFactory.createDriveRoute(new NaviContext(), new NaviParams(points, "order", "s1", false), callback).execute();
        // Error code "0" is expected. The second route point keeps the middle point's latitude
        // 39.91, and the third keeps the name B.
        assertEquals("0", answer.errorCode);
        assertEquals(39.91, answer.routes.get(0).points.get(1).latitude, 0);
        assertEquals("B", answer.routes.get(0).points.get(2).name);
    }

    @Test
    public void planUrlNeedsBothEndsAndAsksParkVersionForOrders() {
        RoutePoint from = new RoutePoint(new LatLng(39.9, 116.4), null);
        // The destination has no position, so getUrl returns null.
        assertNull(new NavigationPlanParamWrapper(from, new RoutePoint(null, ""), 0, false, false, 0, "1", 0f, null, null, 0, false, null)
                .getUrl(false, 0, null));
        DriverRouteParamReq req = new DriverRouteParamReq();
        req.orderId = "o1";
        // With an order id in the request and -3 passed, the URL is expected to carry the start
        // coordinates and destination name, rt=3, and to end with park_v=1.
        String url = new NavigationPlanParamWrapper(from, new RoutePoint(null, "Station"), 0, false, false, 0, "1", 0f, null, null, 0, false, null)
                .getUrl(false, -3, req);
        assertEquals(true, url.contains("&from=39.9,116.4&toname=Station") && url.contains("&rt=3") && url.endsWith("&park_v=1"));
    }
}
