package routematch;

/** The route the car is matched on. */
public class MatchedRouteInfo {
}
