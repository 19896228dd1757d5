package j5;

/** A GPS fix as the car engine takes it. */
public class GpsLocation {
    public double longitude;
    public double latitude;
    public float accuracy;
    public double altitude;
    public float direction;
    public float speed;
}
