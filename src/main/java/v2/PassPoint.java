/*
 * Pairs a route point with a fixed index; only the passed flag can change after construction.
 */
package v2;

/**
 * A pass point of the running route as the engine sees it: its place and whether it was passed.
 */
public class PassPoint {
    public final int index;
    public final navigation.route.NavPoint point;
    public boolean passed;

    public PassPoint(int index, navigation.route.NavPoint point, boolean passed) {
        this.index = index;
        this.point = point;
        this.passed = passed;
    }
}
