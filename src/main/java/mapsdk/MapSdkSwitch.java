/*
 * The flag starts true and is volatile, so a switch made on one thread is seen by readers on
 * others.
 */
package mapsdk;

/** Which source the map SDK draws from: the in-house one (honghu) or the outside one (hxz). */
public final class MapSdkSwitch {
    public static volatile boolean honghu = true;

    public static void enableHonghu() {
        honghu = true;
    }

    public static void enableHxz() {
        honghu = false;
    }
}
