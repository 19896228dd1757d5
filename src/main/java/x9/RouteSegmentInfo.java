package x9;

/** A segment of the route. */
public class RouteSegmentInfo {
}
