package ba;

/**
 * One location fix handed to the navigation engine.
 */
public class NaviLocation {
    public double latitude;
    public double longitude;
    /** Speed in metres per second. */
    public float speed;
    public long time;

    public NaviLocation(double latitude, double longitude, float speed, long time) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.speed = speed;
        this.time = time;
    }
}
