/*
 * Checks the route provider from the factory. The factory hands back one shared provider per
 * application. A distance query reports metres and seconds through a callback. A route request
 * fills the navigation text. A query without a destination reports -1.
 */
package q6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.didi.common.map.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The route provider the factory gives answers a route query's distance and time, and its navigation text. */
@RunWith(RobolectricTestRunner.class)
public class NaviRouteProviderTest {
    @Test
    public void answersDistanceOfTheQueriedRoute() {
        NaviRouteProvider provider = NaviRouteProviderFactory.getProvider(RuntimeEnvironment.getApplication());
        // A second lookup with the same application yields the very same object, so the provider
        // is shared rather than rebuilt per call.
        assertSame(provider, NaviRouteProviderFactory.getProvider(RuntimeEnvironment.getApplication()));

        NaviRouteProvider.NaviRouteRequest request = new NaviRouteProvider.NaviRouteRequest();
        request.start = new LatLng(39.90, 116.40);
        // The points differ by 0.02 degrees of latitude on one meridian; at about 111.2 km per
        // degree that is roughly 2224 m.
        request.destination = new LatLng(39.92, 116.40);
        int[] answer = new int[2];
        provider.requestNaviRouteDistance(request, (distance, time) -> {
            answer[0] = distance;
            answer[1] = time;
        });
        assertEquals(2224, answer[0], 2);
        // The asserted time, 222 s, is about a tenth of the distance, so the route is timed at
        // roughly 10 m/s; the deltas allow small rounding.
        assertEquals(222, answer[1], 1);

        provider.reqestNaviRoute(request);
        // The text gives the same route in kilometres and whole minutes: 2224 m shows as 2.2 km
        // and 222 s as 4 minutes.
        assertEquals("全程2.2公里，预计4分钟", provider.getNavigationTTS());

        request.destination = null;
        // Only the distance is recorded here, because the request can no longer be answered and
        // the callback reports -1.
        provider.requestNaviRouteDistance(request, (distance, time) -> answer[0] = distance);
        assertEquals(-1, answer[0]);
    }
}
