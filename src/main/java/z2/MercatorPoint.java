/*
 * A mutable holder whose constructor takes y before x, in the same order as the latitude and
 * longitude fields.
 */
package z2;

/** A place in Web-Mercator metres: latitude holds y (north), longitude holds x (east). */
public class MercatorPoint {
    public double latitude;
    public double longitude;

    public MercatorPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
