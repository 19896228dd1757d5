/*
 * OrientationManager sends azimuth from 0 up to 360, and pitch and roll unnormalized.
 */
package orientation;

/** Told the device's orientation in degrees. */
public interface OrientationListener {
    void onMapStatusChanged(float azimuth, float pitch, float roll);
}
