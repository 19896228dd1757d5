package x9;

/** A guidance segment. */
public class NaviSegment {
}
