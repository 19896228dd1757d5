/*
 * Plain data holder whose public mutable fields are read and written directly; until they are
 * filled, the numbers are zero and arrived is false.
 */
package i3;

/**
 * The engine's current navigation info: where on the route the car is and what is left.
 */
public class NaviInfo {
    /** Index of the route point the car last passed. */
    public int matchedIndex;
    /** Metres left to the destination. */
    public int remainDistance;
    /** Seconds left to the destination. */
    public int remainTime;
    /** Metres from the car to the route. */
    public int offRouteDistance;
    public boolean arrived;
}
