package routedata;

/** One route in the route list. */
public class RouteItem {
}
