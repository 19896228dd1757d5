/*
 * A plain holder of one value, intersection, for the action at a route point.
 */
package a3;

/** The guidance action at a route point. */
public class ActionInfo {
    public int intersection;
}
