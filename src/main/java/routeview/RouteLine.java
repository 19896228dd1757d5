package routeview;

/** A route line on the map. */
public class RouteLine {
}
