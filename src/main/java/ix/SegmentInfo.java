package ix;

/**
 * One segment of a download: its index and the bytes written so far.
 */
public class SegmentInfo {

    public final int index;
    /** Bytes of the segment already in the file. */
    public volatile long current;
    /** Length of the whole content once the server told it, else -1. */
    public volatile long total = -1;

    public SegmentInfo(int index) {
        this.index = index;
    }
}
