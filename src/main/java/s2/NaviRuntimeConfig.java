package s2;

/**
 * Runtime settings shared by every navigation session of the process.
 */
public class NaviRuntimeConfig {
    /** How pass points are passed: 0 automatically, 1 by hand (NavigationEngine.MODE_*_PASS_NAVI). */
    public static int passNavMode;
}
