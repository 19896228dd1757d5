/*
 * Holds only a route id, which stays null until it is set.
 */
package navmodel;

/**
 * One segment of a route as the segment callbacks receive it.
 */
public class RouteSegment {
    public String routeId;
}
