/*
 * Only the nested callback carries code: it adds clearRoutes and a default onRouteResult that
 * forwards the result unchanged to onSearchResult.
 */
package ba;

import com.didi.navi.outer.navigation.SearchRouteResultWrapper;

import navigation.NavigationCallbacks;

/** The route search of a route card. */
public interface RouteSearcher {
    /** The requesters' search callback in the card's words; a route result is a search result. */
    interface SearchRouteCallback extends NavigationCallbacks.SearchRouteCallback {
        /** The card is closed: the routes it showed go. */
        void clearRoutes();

        /**
         * Implementers write onSearchResult; overriding this method as well would bypass the
         * forwarding.
         */
        default void onRouteResult(SearchRouteResultWrapper result) {
            onSearchResult(result);
        }
    }
}
