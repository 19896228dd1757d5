package routeview;

/** What a route view shows. */
public class RouteInfo {
}
