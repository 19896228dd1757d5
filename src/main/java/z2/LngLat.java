/*
 * A mutable value holder; both coordinates are 0 until set.
 */
package z2;

/** A place as the map engine keys it: longitude and latitude. */
public class LngLat {
    public double longitude;
    public double latitude;
}
