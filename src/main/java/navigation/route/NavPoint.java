/*
 * Mutable coordinate pair with an optional name.
 */
package navigation.route;

/**
 * A point of a navigation route, in degrees.
 */
public class NavPoint {
    public double latitude;
    public double longitude;
    public String name;

    public NavPoint(double latitude, double longitude, String name) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.name = name;
    }

    /**
     * Returns a new object, so later edits to either point leave the other unchanged.
     */
    public NavPoint copy() {
        return new NavPoint(latitude, longitude, name);
    }
}
