package ba;

/** The navigation engine's guidance facts. */
public class NaviInfo {
    /** The lanes shown for a junction. */
    public static class LaneInfo {
    }
}
