package ba;

/** A route request of the navigation controller. */
public class RouteRequest {
}
