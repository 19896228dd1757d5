/*
 * Checks the ETA labels the navigation map view puts on alternative routes. These labels are keyed
 * by route id and compare each alternative's time and distance with the first route in the list,
 * which gets no label itself.
 */
package i3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.didi.hawiinav.outer.navigation.NavigationMapView;
import com.didi.map.base.TextLableOnRoute;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Map;

/** Each alternative of a drive gets an ETA label comparing it with the guided route; a toll route's labels are not shown. */
@RunWith(RobolectricTestRunner.class)
public class MultiRouteRefresherTest {
    private static RoutePlanDescriptor plan(String id, int minutes, int metres, boolean toll) {
        navigation.route.Route r = new navigation.route.Route(minutes, metres);
        r.setRouteSummary(id);
        r.setRouteLabel("fast");
        r.isCharge = toll;
        r.points.addAll(Arrays.asList(new LatLng(39.90, 116.40), new LatLng(39.91, 116.40)));
        return new RoutePlanDescriptor(r);
    }

    @Test
    public void alternativesAreLabelledAgainstTheGuidedRoute() {
        Context app = RuntimeEnvironment.getApplication();
        NavigationMapView view = new NavigationMapView(new DidiMapExt(new com.didi.common.map.Map(app)), app);
        view.setRoutes(Arrays.asList(plan("1", 20, 5000, false), plan("2", 17, 4500, true), plan("3", 21, 5200, false)));
        Map<Long, TextLableOnRoute> labels = view.map.getBubbleManager().etaLabels;
        // Route 2 against route 1: 17 versus 20 minutes gives "3 minutes faster", and 4500 − 5000
        // gives −500 metres. Route 3: 21 versus 20 minutes gives "1 minute slower", and 5200 −
        // 5000 gives 200 metres.
        assertEquals("快3分钟,,fast;2;,-500,0,0", labels.get(2L).name);
        assertEquals("慢1分钟,,fast;3;,200,0,0", labels.get(3L).name);
        assertFalse(labels.containsKey(1L));

        labels.clear();
        // With the toll route 2 first, route 1 gets no label.
        view.setRoutes(Arrays.asList(plan("2", 17, 4500, true), plan("1", 20, 5000, false)));
        assertFalse(labels.containsKey(1L));
    }
}
