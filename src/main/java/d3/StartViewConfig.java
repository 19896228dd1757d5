/*
 * Plain field holder with no checks; a new instance has openStartView false and startDist and
 * scale at 0.
 */
package d3;

/** The start view: whether the camera shows the route's start close up, within how many metres of it, and at which level. */
public class StartViewConfig {
    public boolean openStartView;
    public int startDist;
    public float scale;
}
