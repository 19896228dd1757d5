package x9;

/** The route the car is matched on. */
public class MatchedRouteInfo {
}
