/*
 * Drives NavigationEasyManager along a two-point route. It converts route data into a plan, starts
 * navigation and feeds location fixes, recording each listener callback by method name through a
 * dynamic proxy and each attach result through the map view updater. A fix beside the route snaps
 * onto it, one far to the side is reported off route, and one at the end point brings arrival and
 * completion. The second test checks which pass points become way points and how pass-point
 * progress steps.
 */
package i3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.map.outer.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ba.NaviLocation;
import navigation.route.PassPoint;

/** The navigation manager follows the car along its route to the arrival; a route's way points and pass-point progress. */
@RunWith(RobolectricTestRunner.class)
public class NavigationEasyManagerTest {
    /**
     * A two-point route with id "7" and eta 3, running north along longitude 116.40.
     */
    private static e7.RouteData data() {
        e7.RouteData data = new e7.RouteData();
        data.routeid = "7";
        data.eta = 3;
        data.points = new ArrayList<>(Arrays.asList(new LatLng(39.90, 116.40), new LatLng(39.91, 116.40)));
        return data;
    }

    @Test
    public void managerGuidesToTheArrival() {
        NavigationEasyManager manager = new NavigationEasyManager(RuntimeEnvironment.getApplication());
        List<String> events = new ArrayList<>();
        // The proxy answers every listener method by recording its name, so any callback can be
        // checked without implementing the interface.
        manager.setNavListener((ba.NavigationListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ba.NavigationListener.class}, (proxy, method, args) -> {
                    events.add(method.getName());
                    return null;
                }));
        List<ba.AttachInfo> attached = new ArrayList<>();
        manager.setMapViewUpdater(new t2.MapViewUpdater() {
            @Override
            public void updateMapView(ba.AttachInfo attachInfo, ba.SegmentInfo segmentInfo, boolean flag) {
                attached.add(attachInfo);
            }

            @Override
            public void updateAttach(ba.AttachInfo attachInfo) {
            }
        });
        RoutePlanDescriptor plan = NavigationEasyManager.convertRoute(data());
        // without traffic the whole route is one segment of status 0
        assertEquals(Arrays.asList(0, 0, 1), plan.getTrafficIndexList());
        manager.setRoute(plan, false);
        manager.startNavi();

        // The fix is 0.0001 degrees east of the line, and it attaches back to longitude 116.40 on
        // the first segment, index 0.
        manager.updateLocation(new NaviLocation(39.905, 116.4001, 0, 0), 0, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(116.40, attached.get(0).attached.longitude, 1e-6);
        assertEquals(0, attached.get(0).prePointIndex);
        assertTrue(events.contains("onValueUpdate"));
        // a fix beyond the yaw distance: the engine tells the manager the car left the route
        manager.updateLocation(new NaviLocation(39.905, 116.41, 0, 0), 0, null);
        assertTrue(events.contains("onOffRoute"));

        // This fix is just short of the end point at latitude 39.91 and counts as arrival.
        manager.updateLocation(new NaviLocation(39.90999, 116.40, 0, 0), 0, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.contains("onArrivedDestination"));
        assertTrue(events.contains("onComplete"));
    }

    @Test
    public void wayPointsFollowThePassPoints() {
        navigation.route.Route route = NavigationEasyManager.convertRoute(data()).route;
        PassPoint first = new PassPoint();
        first.pointIndex = 0;
        first.coorIndex = 1;
        PassPoint outside = new PassPoint();
        outside.pointIndex = 1;
        outside.coorIndex = 5;
        // The first pass point sits at coordinate 1, the route's end; the second points at
        // coordinate 5, beyond the route's two points.
        route.addPassPoint(first, 2, 500);
        route.addPassPoint(outside, 4, 900);
        // Pass point 0 is marked as reached, which its way point shows as hasArrived.
        route.setArrivedIndex(0);
        List<com.didi.navi.outer.navigation.NavigationNodeDescriptor> ways = new RoutePlanDescriptor(route).getWayPoints();
        // the pass point off the route's points is left out; the arrived one is marked
        assertEquals(1, ways.size());
        assertTrue(ways.get(0).hasArrived);
        // The way point's target is route coordinate 1, latitude 39.91.
        assertEquals(39.91, ways.get(0).targetPoint.latitude, 1e-9);
        assertNotNull(route.getProgress().pointInfos.get(0));
        assertEquals(120, route.getProgress().pointInfos.get(0).time);
        // The same call gives different results each time, so the order of these asserts matters.
        assertEquals(2, route.advancePassPoint());
        assertEquals(2, route.advancePassPoint());
        assertEquals(1, route.advancePassPoint());
        assertEquals(0, route.advancePassPoint());
    }
}
