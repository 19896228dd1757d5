package navrequest;

/** A route request of the navigation view. */
public class RouteRequest {
}
