/*
 * The list is final and starts empty, so routes are added to it.
 */
package result;

import java.util.ArrayList;
import java.util.List;

import navigation.route.Route;

/** The routes a route answer holds. */
public class RouteResult {
    public final List<Route> routes = new ArrayList<>();
}
