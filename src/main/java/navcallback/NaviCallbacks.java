/*
 * Groups the planner callback types. Callback and RequestListener only give new names to
 * RouteSearcher.SearchRouteCallback and routing.RequestListener, while RoutesCallback receives the
 * planned routes.
 */
package navcallback;

import java.util.List;

import ba.RouteSearcher;
import navigation.route.NavRoute;

/** The callbacks the planners are made with. */
public class NaviCallbacks {
    /** A planned search: its start, its answer, no route after the last try, and the card closed. */
    public interface Callback extends RouteSearcher.SearchRouteCallback {
    }

    /** Told when the planner's request has ended. */
    public interface RequestListener extends routing.RequestListener {
    }

    /** The routes a planner's request ended with, and the route server's error code ("0" when planned). */
    public interface RoutesCallback {
        void onRoutes(List<NavRoute> routes, String errorCode);
    }
}
