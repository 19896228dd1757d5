/*
 * Mutable latitude and longitude pair tagged with an int type; both coordinates default to 0.0.
 */
package ba;

public class CoordinatePoint {
    public int type;
    public double latitude = 0.0d;
    public double longitude = 0.0d;
}
