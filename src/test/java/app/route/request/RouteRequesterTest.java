/*
 * Checks the two route requesters with in-memory callbacks. The first-route test is synchronous:
 * when execute returns, the search has already been answered, and the test reads the route, the
 * finish listener's result and the last tracked event. The reroute test retries on other threads
 * and through main-looper delays. It advances the looper clock until the completion callback
 * fires, then checks the retry count and the failed result.
 */
package app.route.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.navi.outer.navigation.SearchRouteResultWrapper;
import com.didichuxing.omega.sdk.Omega;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import navigation.NavigationCallbacks;
import navigation.route.NavPoint;
import navigation.route.NavRoute;
import routing.RequestParams;

/** Route requests: the first route is planned through the given points; a failed reroute is tried again, then given up. */
@RunWith(RobolectricTestRunner.class)
public class RouteRequesterTest {
    /**
     * Names of the search and off-route callbacks, in the order they were called.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * The last result handed to onSearchResult.
     */
    private SearchRouteResultWrapper answer;

    @Test
    public void firstRouteGoesThroughTheGivenPoints() {
        // Clears earlier tracking events, so the last event read below comes from this request.
        Omega.clearSentEvents();
        List<NavPoint> points = Arrays.asList(new NavPoint(39.90, 116.40, "A"), new NavPoint(39.91, 116.41, "B"));
        // One-slot array, so the lambda can store the finish listener's result.
        RequestResult[] finished = new RequestResult[1];
        FirstRouteRequester requester = new FirstRouteRequester(new RequestParams(points, "order", "s1", false),
                result -> finished[0] = result, new NavigationCallbacks.SearchRouteCallback() {
            public void startSearch() {
                calls.add("start");
            }

            public void onSearchResult(SearchRouteResultWrapper result) {
                answer = result;
            }

            public void onNoRoute() {
                calls.add("noRoute");
            }
        });
        requester.execute();

        // Only startSearch should fire; a noRoute entry would mean the planning failed.
        assertEquals(Collections.singletonList("start"), calls);
        assertEquals("0", answer.errorCode);
        NavRoute route = answer.routes.get(0);
        // Two points go in and two come out on the route, and the second keeps its name B.
        assertEquals(2, route.points.size());
        assertEquals("B", route.points.get(1).name);
        // The finish listener and the search callback receive the same request.
        assertEquals(finished[0].request, answer.request);
        assertEquals("nav_route_success", Omega.sentEvents().get(Omega.sentEvents().size() - 1).getEventId());
    }

    @Test
    public void failedRerouteIsRetriedThenGivenUp() throws InterruptedException {
        // Copy-on-write list because onOffRouteComplete may run on a download thread while the
        // test thread reads the list.
        List<Object[]> complete = new CopyOnWriteArrayList<>();
        RerouteRequester requester = new RerouteRequester(
                new RequestParams(Collections.singletonList(new NavPoint(39.9, 116.4, null)), "order", "s1", true),
                null, new NavigationCallbacks.OnOffRouteCallback() {
            public void onOffRouteProgress(int progress) {
                calls.add("progress" + progress);
            }

            public void onOffRouteFinish() {
                calls.add("finish");
            }

            public void onOffRouteComplete(List<NavRoute> routes, String errorCode, boolean navigating) {
                complete.add(new Object[]{routes, errorCode, navigating});
            }
        });
        requester.execute();
        // Nothing completes synchronously, because the retries are still pending.
        assertTrue(complete.isEmpty());
        // Each retry downloads on its own thread, so the clock is moved on until the last answer is in.
        for (int i = 0; i < 200 && complete.isEmpty(); i++) {
            // Each round moves the simulated clock on by 5 s, up to 1000 s in all. The short real
            // sleep gives the download threads time to post their answers.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            Thread.sleep(10);
        }

        // After three retries there is one completion with no routes, error code 20001 and the
        // true flag from the params. Progress is reported only once, as -1.
        assertEquals(3, requester.retryCount);
        assertEquals(1, complete.size());
        assertTrue(((List<?>) complete.get(0)[0]).isEmpty());
        assertEquals("20001", complete.get(0)[1]);
        assertEquals(true, complete.get(0)[2]);
        assertEquals(Collections.singletonList("progress-1"), calls);
    }
}
