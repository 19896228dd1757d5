/*
 * Sets latitude, longitude, velocity and time straight on the inherited LocationInfo fields; every
 * other LocationInfo field keeps what LocationInfo's own construction leaves.
 */
package ba;

/**
 * One location fix as the navigation engine takes it: a LocationInfo made from a position, a speed
 * and a time.
 */
public class NaviLocation extends LocationInfo {
    public NaviLocation(double latitude, double longitude, float velocity, long time) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.velocity = velocity;
        this.time = time;
    }
}
