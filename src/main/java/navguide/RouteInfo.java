package navguide;

/** What the guidance shows of a route. */
public class RouteInfo {
}
