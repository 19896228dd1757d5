package routeview;

/** A tag on a route. */
public class RouteTag {
}
