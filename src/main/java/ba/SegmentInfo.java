/*
 * Plain mutable ints with no logic; each stays 0 until set.
 */
package ba;

/** The guidance segment the car is on: its index, kind, the point of its action and the action's length. */
public class SegmentInfo {
    public int actionLength;
    public int intersection;
    public int pointIndex;
    public int segmentIndex;
    public int type;
}
