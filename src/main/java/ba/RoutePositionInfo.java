/*
 * Mutable record of where a point sits on a route: segment and point indexes, shape offset, offset
 * rate and int codes.
 */
package ba;

public class RoutePositionInfo {
    public int segmentIndex;
    public int pointIndex;
    public double shapeOffset;
    public float offsetRate;
    public int type;
    public int actionLength;
    public int intersection;
}
