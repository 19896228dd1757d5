package routeview;

/** A bubble shown on a route. */
public class RouteBubble {
}
