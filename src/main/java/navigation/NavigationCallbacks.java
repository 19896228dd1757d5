/*
 * Groups the listener interfaces that route requesters call: one for searches and one for reroutes
 * after the car leaves the route.
 */
package navigation;

import java.util.List;

import com.didi.navi.outer.navigation.SearchRouteResultWrapper;

import navigation.route.NavRoute;

/**
 * The callbacks of the route requesters.
 */
public class NavigationCallbacks {
    /** A first or multi-route search: its start, its answer, and no route after the last try. */
    public interface SearchRouteCallback {
        void startSearch();

        void onSearchResult(SearchRouteResultWrapper result);

        void onNoRoute();
    }

    /** A reroute after the car left the route. */
    public interface OnOffRouteCallback {
        /** progress -1: the request started. */
        void onOffRouteProgress(int progress);

        /** The reroute watch gave up waiting: the off-route state ends. */
        void onOffRouteFinish();

        /**
         * Delivers the reroute's routes together with an error code and whether navigation is in
         * progress.
         */
        void onOffRouteComplete(List<NavRoute> routes, String errorCode, boolean navigating);
    }
}
