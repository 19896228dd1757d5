/*
 * A mutable position on a route; prePointIndex stays -1 until it is set.
 */
package v2;

/** Where the car stands on a route: the index of the shape point before it and the metres past that point. */
public class RouteProgress {
    public int prePointIndex = -1;
    public double shapeOffset;
}
