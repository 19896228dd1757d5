package navigation.route;

/**
 * Pairs a segment index with its traffic time, both starting at zero.
 */
public class SegmentTimeInfo {

    public int segmentIndex = 0;

    public int trafficTime = 0;
}
