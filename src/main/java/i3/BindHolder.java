/*
 * Mutable holder grouping one binding's point, match, attach and segment data with two flags.
 */
package i3;

public class BindHolder {

    public ba.BindPoint bindState;
    public boolean bound;
    public ba.MatchResult matchResult;
    public ba.AttachInfo locationInfo;
    public ba.SegmentInfo segmentInfo;
    public boolean updateFlag;
}
