package routeview;

/** A marker on a route. */
public class RouteMarker {
}
