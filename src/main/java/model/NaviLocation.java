/*
 * A navigation location fix of latitude, longitude, velocity and time, passed straight to the base
 * constructor.
 */
package model;

/** One location fix of the car as navigation.NavigationWrapper takes it. */
public class NaviLocation extends ba.NaviLocation {
    public NaviLocation(double latitude, double longitude, float velocity, long time) {
        super(latitude, longitude, velocity, time);
    }
}
