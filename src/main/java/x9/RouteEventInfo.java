package x9;

/** An event on the route. */
public class RouteEventInfo {
}
