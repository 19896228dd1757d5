package ba;

/** The start point of a navigation. */
public class NaviStartPoint {
}
