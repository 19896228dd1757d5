package routeview;

/** Details of a route. */
public class RouteDetail {
}
