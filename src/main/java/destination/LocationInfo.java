package destination;

/** The device's position as a destination request carries it. */
public class LocationInfo {
    public double longtitude;
    public double latitude;
    public float accuracy;
    public double altitude;
    public long time;
    public String provider;
    public float bearing;
    public float speed;
    public int coordinateType;
}
