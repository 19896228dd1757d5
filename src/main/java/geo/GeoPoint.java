package geo;

/** A point in degrees with its altitude, as the POI SDK gives it. */
public class GeoPoint {
    public double latitude;
    public double longtitude;
    public double altitude;
}
