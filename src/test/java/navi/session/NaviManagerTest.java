package navi.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.didi.hawiinav.core.engine.car.EngineCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ba.NaviLocation;
import navcallback.NaviEventListener;
import navigation.route.NavPoint;
import navigation.route.NavRoute;

/** A navigation session through NaviManager: the engine guides along the route as the car moves, and asks for a new route off it. */
@RunWith(RobolectricTestRunner.class)
public class NaviManagerTest {
    private final List<String> events = new ArrayList<>();
    private final List<double[]> reroutes = new ArrayList<>();

    private NaviManager start() {
        NaviManager manager = new NaviManager();
        manager.init(new NaviHost() {
            public EngineCallback getEngineCallback() {
                return (lat, lng) -> reroutes.add(new double[]{lat, lng});
            }

            public y2.NaviSettings.Source getSettingsSource() {
                return new y2.NaviSettings.Source() {
                    public int getArriveDistance() {
                        return 30;
                    }

                    public int getYawDistance() {
                        return 50;
                    }
                };
            }

            public boolean isConfigured() {
                return true;
            }
        }, RuntimeEnvironment.getApplication());
        manager.setListener((NaviEventListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{NaviEventListener.class}, (p, m, a) -> {
                    events.add(m.getName() + (a == null ? "" : Arrays.toString(a)));
                    return null;
                }));
        // an L-shaped route: about 1.11 km north, then about 0.86 km east
        NavRoute route = new NavRoute(7, "r7", Arrays.asList(new NavPoint(39.90, 116.40, "A"),
                new NavPoint(39.91, 116.40, null), new NavPoint(39.91, 116.41, "B")));
        manager.startNav(route, false);
        return manager;
    }

    @Test
    public void guidesAlongTheRouteToArrival() {
        NaviManager manager = start();
        assertTrue(manager.config.isConfigured());
        assertTrue(manager.isRunning());
        assertEquals(1966, manager.getNaviInfo().remainDistance, 5);

        manager.engine.onLocationChanged(new NaviLocation(39.905, 116.4001, 10f, 1), 0, null);
        assertEquals(0, manager.getNaviInfo().matchedIndex);
        assertEquals(1410, manager.getNaviInfo().remainDistance, 5);
        assertEquals(141, manager.getNaviInfo().remainTime, 1);
        assertTrue(events.toString(), events.get(1).startsWith("onSetDistanceToNextEvent[55"));

        manager.engine.onLocationChanged(new NaviLocation(39.91, 116.4098, 10f, 2), 0, null);
        assertTrue(manager.getNaviInfo().arrived);
        assertFalse(manager.isRunning());
        assertTrue(events.toString(), events.get(events.size() - 1).startsWith("onArrived[B"));
        assertTrue(reroutes.isEmpty());
    }

    @Test
    public void guidesWhenItsDataDirectoryCannotBeMade() throws Exception {
        // a file where the data directory's parent should be
        assertTrue(new File(Environment.getExternalStorageDirectory(), "hawii").createNewFile());
        NaviManager manager = start();
        assertTrue(manager.isRunning());
        assertEquals(1966, manager.getNaviInfo().remainDistance, 5);
    }

    @Test
    public void offTheRouteAsksForANewRoute() {
        NaviManager manager = start();
        manager.engine.onLocationChanged(new NaviLocation(39.905, 116.402, 10f, 1), 0, null);
        assertEquals(171, manager.getNaviInfo().offRouteDistance, 3);
        assertEquals("onRouteDeviated", events.get(events.size() - 1));
        assertEquals(1, reroutes.size());
        assertTrue(manager.isRunning());
    }
}
